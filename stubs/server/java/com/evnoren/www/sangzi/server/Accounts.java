package com.evnoren.www.sangzi.server;

import com.google.gson.JsonObject;

import java.util.Random;

/**
 * The stand-in server's endpoints for accounts: SMS codes (sent back in data.auth, as the app
 * reads them, since there is no phone), register / reset password with the code, login with
 * tokens, and the token's account: userinf, edituser, editpw.
 */
class Accounts {

    private static final Random random = new Random();

    static void register(StandInServer server) {
        Data data = server.data;
        server.route("index/index/index", request -> sms(data, phone(request)));
        server.route("index/index/resetsms", request -> {
            String phone = phone(request);
            if (!data.users.containsKey(phone)) {
                throw new StandInServer.Failure("该手机号码未注册");
            }
            return sms(data, phone);
        });
        server.route("index/index/reg", request -> {
            String phone = phone(request);
            String code = data.smsCodes.get(phone);
            if (code == null || !code.equals(request.param("sms"))) {
                throw new StandInServer.Failure("验证码错误");
            }
            data.smsCodes.remove(phone);
            data.addUser(phone, request.param("password"));
            return null;
        });
        server.route("index/index/login", request -> {
            JsonObject user = data.users.get(phone(request));
            if (user == null) {
                throw new StandInServer.Failure("该手机号码未注册");
            }
            if (!user.get("password").getAsString().equals(request.param("password"))) {
                throw new StandInServer.Failure("密码错误");
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("token", data.login(user.get("phone").getAsString()));
            return answer;
        });
        server.route("userinf", request -> {
            JsonObject user = data.user(request.param("token")).deepCopy();
            user.remove("password");
            return user;
        });
        server.route("edituser", request -> {
            JsonObject user = data.user(request.param("token"));
            // type 2 is the name, 4 the sex (1 man, 2 woman), as NameChangeActivity and SexDialog send them
            String key = "2".equals(request.param("type")) ? "name" : "4".equals(request.param("type")) ? "sex" : null;
            String value = key == null ? null : request.param(key);
            if (value == null || value.isEmpty()) {
                throw new StandInServer.Failure("修改失败");
            }
            user.addProperty(key, value);
            return null;
        });
        server.route("editpw", request -> {
            JsonObject user = data.user(request.param("token"));
            if (!user.get("password").getAsString().equals(request.param("password"))) {
                throw new StandInServer.Failure("原密码错误");
            }
            user.addProperty("password", request.param("newpw"));
            return null;
        });
    }

    private static String phone(StandInServer.Request request) throws StandInServer.Failure {
        String phone = request.param("phone");
        if (phone == null || phone.isEmpty()) {
            throw new StandInServer.Failure("手机号码不能为空");
        }
        return phone;
    }

    /** A new code for the phone, kept as its pending code and answered as data {auth}. */
    private static JsonObject sms(Data data, String phone) {
        int auth = 100000 + random.nextInt(900000);
        data.smsCodes.put(phone, String.valueOf(auth));
        JsonObject answer = new JsonObject();
        answer.addProperty("auth", auth);
        return answer;
    }
}
