package eventserver;

import java.io.IOException;
import java.nio.file.Files;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The stand-in's news feed endpoints: the wall, posting (status text or an uploaded image or
 * video), likes, who liked, comments and deleting one's own post. Another user's like (not an
 * unlike) or comment adds a notifications row for the post's owner.
 */
final class Feed {

    /** The folders Constants.STATUS_IMAGE_URL and STATUS_IMAGE_THUMB_URL name. */
    static final String STATUS = "uploads/status/";
    static final String THUMB = STATUS + "thumb/";

    private Feed() {
    }

    static void register(EventServer s) {
        s.endpoints.put("wall_notification_list", p -> wall(s, p, "News feed"));
        s.endpoints.put("post_wall", p -> {
            JSONObject user = s.caller(p);
            String e = s.event(p, user);
            String type = EventServer.need(p, "notification_type");
            String text = p.getOrDefault("status", "").trim();
            String content = text, caption = "", thumb = "";
            if (type.equals("status")) {
                if (text.isEmpty()) {
                    throw new EventServer.Refusal("A status cannot be blank");
                }
            } else if (type.equals("image") || type.equals("video")) {
                if (!p.containsKey("file")) {
                    throw new EventServer.Refusal("Please attach the " + type);
                }
                content = s.store(p, "file", STATUS);
                caption = text;
                if (type.equals("video")) {
                    thumb = content + ".png";
                    s.uploads.put("/" + THUMB + thumb, placeholderThumb());
                }
            } else {
                throw new EventServer.Refusal("Unknown post type " + type);
            }
            String me = user.getString("attendee_id");
            s.insert("posts", "notification_id", s.newId(), "event_id", e, "notification_type", type,
                    "notification_content", content, "image_status", caption, "thumb_image", thumb,
                    "notification_date", EventServer.now(), "type_of_user", "A", "object_id", me, "subject_id", me, "subject_type", "A");
            return EventServer.reply("success", "Posted successfully");
        });
        s.endpoints.put("like_post", p -> {
            JSONObject user = s.caller(p);
            String e = s.event(p, user);
            JSONObject post = post(s, p, e);
            String id = post.getString("notification_id");
            String me = user.getString("attendee_id");
            boolean unliked = s.delete("likes", "post_id", id, "user_id", me);
            if (!unliked) {
                s.insert("likes", "post_id", id, "user_id", me);
                notifyOwner(s, e, post, user, "LIKE", "liked your post");
            }
            // The app reads this reply's text under "message"
            return EventServer.reply("success", unliked ? "Unliked" : "Liked").put("message", unliked ? "Unliked" : "Liked");
        });
        s.endpoints.put("who_liked", p -> {
            String e = EventServer.need(p, "event_id");
            JSONArray likers = new JSONArray();
            for (JSONObject like : s.rows("likes", "post_id", post(s, p, e).getString("notification_id"))) {
                JSONObject who = s.person(like.getString("user_id"), "A");
                likers.put(new JSONObject().put("attendee_name", who.optString("first_name") + " " + who.optString("last_name"))
                        .put("attendee_image", who.optString("attendee_image")));
            }
            return EventServer.reply("success", "Likes").put("attendee_list", likers);
        });
        s.endpoints.put("comment_list", p -> EventServer.reply("success", "Comments")
                .put("comment_data_list", s.comments(EventServer.need(p, "event_id"))));
        s.endpoints.put("post_comment", p -> {
            JSONObject user = s.caller(p);
            String e = s.event(p, user);
            JSONObject post = post(s, p, e);
            String id = post.getString("notification_id");
            String comment = EventServer.need(p, "comment_data").trim();
            if (comment.isEmpty()) {
                throw new EventServer.Refusal("A comment cannot be blank");
            }
            s.insert("comments", "comment_id", s.newId(), "notification_id", id, "event_id", e,
                    "user_id", user.getString("attendee_id"), "user_type", EventServer.need(p, "user_type"),
                    "comment", comment, "created", EventServer.now());
            notifyOwner(s, e, post, user, "CMNT", comment);
            return EventServer.reply("success", "Comment posted");
        });
        s.endpoints.put("delete_post", p -> {
            JSONObject user = s.caller(p);
            JSONObject post = post(s, p, s.event(p, user));
            if (!post.getString("object_id").equals(user.getString("attendee_id"))) {
                throw new EventServer.Refusal("You can delete only your own posts");
            }
            String id = post.getString("notification_id");
            s.delete("posts", "notification_id", id);
            s.delete("likes", "post_id", id);
            s.delete("comments", "notification_id", id);
            return wall(s, p, "Post deleted");
        });
    }

    private static JSONObject wall(EventServer s, Map<String, String> p, String msg) throws EventServer.Refusal {
        JSONObject user = s.caller(p);
        return EventServer.reply("success", msg).put("wall_notification_list", s.wall(s.event(p, user), user));
    }

    /** The post of the call (noty_id) at the event. */
    private static JSONObject post(EventServer s, Map<String, String> p, String eventId) throws EventServer.Refusal {
        JSONObject post = s.first("posts", "notification_id", EventServer.need(p, "noty_id"), "event_id", eventId);
        if (post == null) {
            throw new EventServer.Refusal("No such post");
        }
        return post;
    }

    /** Tells the post's owner of another user's like or comment. */
    private static void notifyOwner(EventServer s, String e, JSONObject post, JSONObject user, String type, String content) {
        String owner = post.getString("object_id");
        if (!owner.equals(user.getString("attendee_id"))) {
            s.notifyUser(e, owner, type, content, post.getString("notification_id"), user);
        }
    }

    /** A posted video's thumbnail: the placeholder picture of the seed's video. */
    private static byte[] placeholderThumb() {
        try {
            return Files.readAllBytes(EventServer.ROOT.resolve("files").resolve(THUMB + "intro.png"));
        } catch (IOException e) {
            return new byte[0];
        }
    }
}
