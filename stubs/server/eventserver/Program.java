package eventserver;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The stand-in's programme endpoints: the agenda, session ratings and questions with their likes,
 * live polls and votes, the quiz and its answers, and surveys.
 */
final class Program {

    private Program() {
    }

    static void register(EventServer s) {
        s.endpoints.put("agenda_list", p -> {
            JSONObject user = s.caller(p);
            return ok("Agenda").put("all_agenda_list", s.agenda(s.event(p, user), user));
        });
        s.endpoints.put("agenda_rating", p -> {
            JSONObject user = s.caller(p);
            String session = session(s, p, "target_id", s.event(p, user)).getString("session_id");
            int rating;
            try {
                rating = (int) Float.parseFloat(EventServer.need(p, "rating"));
            } catch (NumberFormatException e) {
                throw new EventServer.Refusal("Please give a rating");
            }
            String me = user.getString("user_id");
            s.delete("ratings", "session_id", session, "user_id", me);
            s.insert("ratings", "session_id", session, "user_id", me, "rating", String.valueOf(rating),
                    "comment", EventServer.need(p, "comment"));
            return ok("Thank you for your rating");
        });
        s.endpoints.put("agenda_feedback", p -> {
            JSONObject user = s.caller(p);
            String e = s.event(p, user);
            String session = session(s, p, "session_id", e).getString("session_id");
            String question = EventServer.need(p, "question").trim();
            if (question.isEmpty()) {
                throw new EventServer.Refusal("A question cannot be blank");
            }
            s.insert("agenda_questions", "id", s.newId(), "session_id", session, "event_id", e,
                    "attendee_id", user.getString("attendee_id"), "question", question,
                    "created_date", EventServer.now(), "pvt_org_id", "");
            return ok("Your question has been posted").put("agenda_question", s.agendaQuestions(e, session, user));
        });
        s.endpoints.put("agenda_update_like", p -> {
            JSONObject user = s.caller(p);
            String e = s.event(p, user);
            String id = EventServer.need(p, "question_id");
            JSONObject question = s.first("agenda_questions", "id", id, "event_id", e);
            if (question == null) {
                throw new EventServer.Refusal("No such question");
            }
            String me = user.getString("attendee_id");
            if (!s.delete("agenda_question_likes", "question_id", id, "user_id", me)) {
                s.insert("agenda_question_likes", "question_id", id, "user_id", me);
            }
            return ok("Like updated").put("agenda_question", s.agendaQuestions(e, question.getString("session_id"), user));
        });
        s.endpoints.put("live_poll_list", p -> livePolls(s, p, "Live polls"));
        s.endpoints.put("live_poll_submit", p -> {
            JSONObject user = s.caller(p);
            String poll = EventServer.need(p, "live_poll_id");
            String option = EventServer.need(p, "live_poll_options_id");
            if (s.first("live_polls", "id", poll, "event_id", s.event(p, user)) == null
                    || s.first("live_poll_options", "live_poll_id", poll, "option_id", option) == null) {
                throw new EventServer.Refusal("No such poll option");
            }
            if (s.first("votes", "live_poll_id", poll, "user_id", user.getString("user_id")) != null) {
                throw new EventServer.Refusal("You already submitted the poll.");
            }
            s.insert("votes", "live_poll_id", poll, "option_id", option, "user_id", user.getString("user_id"));
            return livePolls(s, p, "Thank you for your vote");
        });
        s.endpoints.put("quiz_list", p -> {
            List<JSONObject> quizzes = s.rows("quizzes", "event_id", s.event(p, s.caller(p)));
            JSONArray options = new JSONArray();
            for (JSONObject quiz : quizzes) {
                options.putAll(EventServer.items(s.rows("quiz_options", "quiz_id", quiz.getString("id")),
                        "quiz_id", "option_id", "option"));
            }
            return ok("Quiz").put("quiz_list", EventServer.items(quizzes, "id", "question"))
                    .put("quiz_option_list", options);
        });
        s.endpoints.put("quiz_submit", p -> {
            JSONObject user = s.caller(p);
            String quiz = EventServer.need(p, "quiz_id");
            String option = EventServer.need(p, "quiz_options_id");
            if (s.first("quizzes", "id", quiz, "event_id", s.event(p, user)) == null
                    || s.first("quiz_options", "quiz_id", quiz, "option_id", option) == null) {
                throw new EventServer.Refusal("Please choose an answer");
            }
            String me = user.getString("user_id");
            s.delete("quiz_answers", "quiz_id", quiz, "user_id", me);
            s.insert("quiz_answers", "quiz_id", quiz, "option_id", option, "user_id", me);
            return ok("Answer recorded");
        });
        s.endpoints.put("survey_list", p -> ok("Surveys").put("survey_list",
                EventServer.items(s.rows("surveys", "event_id", s.event(p, s.caller(p))), "id", "name", "url", "event_id")));
    }

    private static JSONObject ok(String msg) {
        return EventServer.reply("success", msg);
    }

    /** The event's session whose id the named parameter carries. */
    private static JSONObject session(EventServer s, Map<String, String> p, String key, String eventId)
            throws EventServer.Refusal {
        JSONObject session = s.first("agenda", "session_id", EventServer.need(p, key), "event_id", eventId);
        if (session == null) {
            throw new EventServer.Refusal("No such session");
        }
        return session;
    }

    /** The event's live polls, replied per caller, and their options with the votes of each. */
    private static JSONObject livePolls(EventServer s, Map<String, String> p, String msg) throws EventServer.Refusal {
        JSONObject user = s.caller(p);
        JSONArray polls = new JSONArray();
        JSONArray options = new JSONArray();
        for (JSONObject poll : s.rows("live_polls", "event_id", s.event(p, user))) {
            String id = poll.getString("id");
            polls.put(EventServer.items(List.of(poll), "id", "question").getJSONObject(0).put("replied",
                    s.first("votes", "live_poll_id", id, "user_id", user.getString("user_id")) == null ? "0" : "1"));
            for (JSONObject option : s.rows("live_poll_options", "live_poll_id", id)) {
                options.put(EventServer.items(List.of(option), "live_poll_id", "option_id", "option").getJSONObject(0)
                        .put("total_user", EventServer.count(s.rows("votes", "option_id", option.getString("option_id")))));
            }
        }
        return ok(msg).put("live_poll_list", polls).put("poll_option_list", options);
    }
}
