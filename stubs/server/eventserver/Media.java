package eventserver;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * The stand-in's endpoints for event info and media: the event's details, gallery, the caller's
 * travel documents, videos, audio, documents and the live stream, read from the store for the
 * caller's event.
 */
final class Media {

    private Media() {
    }

    static void register(EventServer s) {
        s.endpoints.put("event_info", p -> ok().put("event_info", s.eventInfo(event(s, p))));
        list(s, "gallery_list", "gallery_list", "gallery", "name", "file_name");
        list(s, "video_list", "video_list", "videos", "name", "video_url");
        list(s, "audio_list", "audio_list", "audio", "id", "name", "audio_url");
        list(s, "download_list", "event_downloads", "downloads", "event_id", "file_name", "name");
        s.endpoints.put("travel_list", p -> ok().put("travel_list", EventServer.items(
                s.rows("travel", "event_id", event(s, p), "user_id", s.caller(p).getString("user_id")), "name", "file_name")));
        s.endpoints.put("live_streaming", p -> stream(s, p));
    }

    /** An endpoint answering the event's rows of a table as one section. */
    private static void list(EventServer s, String endpoint, String section, String table, String... keys) {
        s.endpoints.put(endpoint, p -> ok().put(section, EventServer.items(s.rows(table, "event_id", event(s, p)), keys)));
    }

    private static JSONObject ok() {
        return EventServer.reply("success", "OK");
    }

    private static String event(EventServer s, Map<String, String> p) throws EventServer.Refusal {
        return s.event(p, s.caller(p));
    }

    /** The event's stream; an error carries only status and msg. */
    private static JSONObject stream(EventServer s, Map<String, String> p) {
        try {
            JSONObject stream = s.first("streams", "event_id", event(s, p));
            if (stream == null) {
                throw new EventServer.Refusal("No live stream for this event");
            }
            return ok().put("live_streaming_url",
                    EventServer.items(List.of(stream), "live_streaming_url").getJSONObject(0).getString("live_streaming_url"));
        } catch (EventServer.Refusal r) {
            return EventServer.reply("error", r.getMessage());
        }
    }
}
