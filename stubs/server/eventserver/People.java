package eventserver;

import java.util.Map;

import org.json.JSONObject;

/**
 * The stand-in's people endpoints: attendee and speaker lists, speaker questions and their likes,
 * messages, saved profiles and profile-view analytics.
 */
final class People {

    private People() {
    }

    static void register(EventServer s) {
        s.endpoints.put("attendee_list", p -> {
            String e = s.event(p, s.caller(p));
            return EventServer.reply("success", "Attendees").put("attendee_list", s.attendees(e));
        });
        s.endpoints.put("speaker_list", p -> {
            String e = s.event(p, s.caller(p));
            return EventServer.reply("success", "Speakers")
                    .put("speaker_list", EventServer.items(s.rows("speakers", "event_id", e), EventServer.SPEAKER_KEYS));
        });
        s.endpoints.put("speaker_question_list", p -> questions(s, p, "Questions"));
        s.endpoints.put("add_speaker_question", p -> {
            JSONObject user = s.caller(p);
            String e = s.event(p, user);
            String speaker = EventServer.need(p, "speaker_id");
            String question = EventServer.need(p, "question").trim();
            if (s.first("speakers", "attendee_id", speaker, "event_id", e) == null) {
                throw new EventServer.Refusal("No such speaker at this event");
            }
            if (question.isEmpty()) {
                throw new EventServer.Refusal("A question cannot be blank");
            }
            s.insert("speaker_questions", "id", s.newId(), "speaker_id", speaker, "event_id", e,
                    "attendee_id", user.getString("attendee_id"), "question", question,
                    "created", EventServer.now());
            return EventServer.reply("success", "Your question has been posted");
        });
        s.endpoints.put("question_update_like", p -> {
            JSONObject user = s.caller(p);
            String e = s.event(p, user);
            String id = EventServer.need(p, "question_id");
            if (s.first("speaker_questions", "id", id, "event_id", e) == null) {
                throw new EventServer.Refusal("No such question");
            }
            String me = user.getString("attendee_id");
            if (!s.delete("speaker_question_likes", "question_id", id, "user_id", me)) {
                s.insert("speaker_question_likes", "question_id", id, "user_id", me);
            }
            return questions(s, p, "Like updated");
        });
        s.endpoints.put("send_message", p -> {
            JSONObject user = s.caller(p);
            String e = s.event(p, user);
            String to = EventServer.need(p, "target_attendee_id");
            String type = EventServer.need(p, "target_user_type");
            if (s.person(to, type).isEmpty()) {
                throw new EventServer.Refusal("No such recipient");
            }
            String text = EventServer.need(p, "message_text");
            s.insert("messages", "event_id", e, "from", user.getString("attendee_id"), "to", to,
                    "to_type", type, "text", text);
            s.notifyUser(e, to, "MSG", text, "", user);
            return EventServer.reply("success", "Message sent");
        });
        s.endpoints.put("save_share_social", p -> {
            JSONObject user = s.caller(p);
            String e = s.event(p, user);
            String id = EventServer.need(p, "subject_id");
            String type = EventServer.need(p, "subject_type");
            if (!"Sav".equals(EventServer.need(p, "type")) || s.person(id, type).isEmpty()) {
                throw new EventServer.Refusal("Nothing to save");
            }
            String me = user.getString("user_id");
            if (s.first("saved", "user_id", me, "event_id", e, "target_id", id) != null) {
                return EventServer.reply("success", "You have already bookmarked/saved this user");
            }
            s.insert("saved", "user_id", me, "event_id", e, "target_id", id, "type_of_user", type);
            return EventServer.reply("success", "Profile saved");
        });
        s.endpoints.put("push_analytics", p -> {
            JSONObject user = s.caller(p);
            s.insert("analytics", "event_id", s.event(p, user), "user_id", user.getString("attendee_id"),
                    "analytic_type", EventServer.need(p, "analytic_type"),
                    "target_id", EventServer.need(p, "target_id"), "target_type", EventServer.need(p, "target_type"));
            return EventServer.reply("success", "Recorded");
        });
        s.endpoints.put("saved_profile_list", p -> {
            JSONObject user = s.caller(p);
            return EventServer.reply("success", "Saved profiles").put("saved_profile", s.saved(s.event(p, user), user));
        });
    }

    /** The event's speaker questions, with the caller's likes. */
    private static JSONObject questions(EventServer s, Map<String, String> p, String msg) throws EventServer.Refusal {
        JSONObject user = s.caller(p);
        return EventServer.reply("success", msg).put("question_list", s.speakerQuestions(s.event(p, user), user));
    }
}
