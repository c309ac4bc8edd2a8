package com.evnoren.www.sangzi.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.function.Predicate;

/**
 * The stand-in server's endpoints for topics: lists of topics 20 a page (all, those the user
 * commented on, those the user posted), a topic's comments, commenting, posting and praising, the
 * pinned entry (zd.html) and the notice (gg.html), and the pages "合作联系" and "免责声明".
 * Topics and their comments start from the seed ("topics", "topicComments") and are kept in
 * {@link Data#state}.
 */
class Topics {

    static final int PAGE = 20;

    static void register(StandInServer server) {
        Data data = server.data;
        server.route("topiclist", request -> page(data, request, t -> true, false));
        server.route("mycommenttopiclist", request -> {
            String phone = data.user(request.param("token")).get("phone").getAsString();
            return page(data, request, t -> {
                for (JsonObject c : comments(data)) {
                    if (c.get("topicid").getAsInt() == t.get("id").getAsInt() && phone.equals(c.get("phone").getAsString())) {
                        return true;
                    }
                }
                return false;
            }, false);
        });
        server.route("mytopic", request -> {
            String phone = data.user(request.param("token")).get("phone").getAsString();
            return page(data, request, t -> phone.equals(t.get("phone").getAsString()), true);
        });
        server.route("topiccommentlist", request -> {
            JsonObject topic = topic(data, request.param("topicid"));
            JsonArray list = new JsonArray();
            List<JsonObject> all = comments(data);
            for (int i = all.size() - 1; i >= 0; i--) {
                JsonObject c = all.get(i);
                if (c.get("topicid").getAsInt() == topic.get("id").getAsInt()) {
                    JsonObject item = new JsonObject();
                    item.addProperty("id", c.get("id").getAsInt());
                    item.addProperty("text", c.get("text").getAsString());
                    item.addProperty("time", c.get("time").getAsString());
                    item.addProperty("click", c.get("click").getAsInt());
                    item.add("userinf", userinf(data, c));
                    list.add(item);
                }
            }
            JsonObject answer = new JsonObject();
            answer.add("list", list);
            return answer;
        });
        server.route("commenttopic", request -> {
            JsonObject user = data.user(request.param("token"));
            JsonObject topic = topic(data, request.param("topic_id"));
            String text = request.param("text");
            if (text == null || text.trim().isEmpty()) {
                throw new StandInServer.Failure("评论内容不能为空");
            }
            List<JsonObject> all = comments(data);
            JsonObject c = new JsonObject();
            c.addProperty("id", all.isEmpty() ? 1 : all.get(all.size() - 1).get("id").getAsInt() + 1);
            c.addProperty("topicid", topic.get("id").getAsInt());
            c.addProperty("phone", user.get("phone").getAsString());
            c.addProperty("text", text);
            c.addProperty("time", now());
            c.addProperty("click", 0);
            all.add(c);
            topic.addProperty("reply_time", c.get("time").getAsString());
            topic.addProperty("seq", nextSeq(data));
            return StandInServer.ok("评论成功");
        });
        server.route("clicktopic", request -> {
            data.user(request.param("token"));
            JsonObject topic = topic(data, request.param("topicid"));
            topic.addProperty("clicks", topic.get("clicks").getAsInt() + 1);
            return StandInServer.ok("点赞成功");
        });
        server.route("addtopic", request -> {
            JsonObject user = data.user(request.param("token"));
            String title = request.param("title");
            if (title == null || title.trim().isEmpty()) {
                throw new StandInServer.Failure("标题不能为空");
            }
            List<JsonObject> all = topics(data);
            int id = 0;
            for (JsonObject t : all) {
                id = Math.max(id, t.get("id").getAsInt());
            }
            JsonObject t = new JsonObject();
            t.addProperty("id", id + 1);
            t.addProperty("title", title);
            t.addProperty("text", request.param("text") == null ? "" : request.param("text"));
            t.addProperty("pic", request.param("pic") == null ? "" : request.param("pic"));
            t.addProperty("phone", user.get("phone").getAsString());
            t.addProperty("reply_time", now());
            t.addProperty("clicks", 0);
            t.addProperty("seq", nextSeq(data));
            all.add(t);
            return StandInServer.ok("发布成功");
        });
        server.route("show/index/zd.html", request -> data.seed.get("topicTop"));
        server.route("show/index/gg.html", request -> data.seed.get("topicNotice"));
        // Both pages are built here from one fixed line of text whatever the request carries,
        // unlike the real server, which serves its own stored pages.
        server.route("show/index/hezuo.html", request -> StandInServer.Raw.html("合作联系", "欢迎主播、出版方和商家与我们联系合作。"));
        server.route("show/index/mzsm", request -> StandInServer.Raw.html("免责声明", "本应用的有声内容由主播提供，仅供收听学习。"));
    }

    /** One page of the topics that match, newest reply first (or newest post first): {top, list}. */
    private static JsonObject page(Data data, StandInServer.Request request, Predicate<JsonObject> which, boolean byPost) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject t : topics(data)) {
            if (which.test(t)) {
                found.add(t);
            }
        }
        found.sort(Comparator.comparingInt((JsonObject t) -> t.get(byPost ? "id" : "seq").getAsInt()).reversed());
        int from = (Math.max(1, request.intParam("page", 1)) - 1) * PAGE;
        JsonArray list = new JsonArray();
        for (int i = from; i < Math.min(found.size(), from + PAGE); i++) {
            JsonObject t = found.get(i);
            JsonObject item = new JsonObject();
            item.addProperty("id", t.get("id").getAsInt());
            item.addProperty("title", t.get("title").getAsString());
            item.addProperty("reply_time", t.get("reply_time").getAsString());
            item.addProperty("clicks", t.get("clicks").getAsInt());
            item.add("userinf", userinf(data, t));
            list.add(item);
        }
        JsonObject answer = new JsonObject();
        answer.add("top", data.seed.getAsJsonArray("topicTop").get(0));
        answer.add("list", list);
        return answer;
    }

    /** Who wrote a topic or comment: the account when there is one, else the seed's userinf. */
    private static JsonObject userinf(Data data, JsonObject from) {
        JsonObject user = data.users.get(from.get("phone").getAsString());
        if (user == null) {
            return from.getAsJsonObject("userinf");
        }
        JsonObject inf = new JsonObject();
        inf.addProperty("name", user.get("name").getAsString());
        inf.addProperty("img", user.get("img").getAsString());
        inf.addProperty("vip", user.get("vip").getAsInt());
        return inf;
    }

    private static JsonObject topic(Data data, String id) throws StandInServer.Failure {
        for (JsonObject t : topics(data)) {
            if (t.get("id").getAsString().equals(id)) {
                return t;
            }
        }
        throw new StandInServer.Failure("话题不存在");
    }

    private static List<JsonObject> topics(Data data) {
        return data.state("topics", () -> copy(data.list("topics")));
    }

    /** The topics' comments as kept (Comments praises them too). */
    static List<JsonObject> comments(Data data) {
        return data.state("topicComments", () -> copy(data.list("topicComments")));
    }

    private static List<JsonObject> copy(JsonArray seed) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : seed) {
            list.add(e.getAsJsonObject().deepCopy());
        }
        return list;
    }

    private static int nextSeq(Data data) {
        int seq = 0;
        for (JsonObject t : topics(data)) {
            seq = Math.max(seq, t.get("seq").getAsInt());
        }
        return seq + 1;
    }

    /** Now, as comments and topics show their time. */
    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }
}
