package eventserver;

import org.json.JSONObject;

/** Stand-in endpoint for beacon attendance: each call records the caller entering or leaving a hall. */
final class Attendance {

    private Attendance() {
    }

    static void register(EventServer s) {
        s.endpoints.put("add_attendance", p -> {
            JSONObject user = s.caller(p);
            s.insert("attendance", "id", s.newId(), "attendee_id", user.getString("attendee_id"),
                    "att_time", EventServer.need(p, "att_time"), "att_session_id", EventServer.need(p, "att_session_id"),
                    "att_hall_name", EventServer.need(p, "att_hall_name"), "att_type", EventServer.need(p, "att_type"));
            return EventServer.reply("success", "Attendance recorded");
        });
    }
}
