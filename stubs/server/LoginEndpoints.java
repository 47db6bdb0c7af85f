/*
 * Stand-in for the backend endpoints of login and registration (image captcha of the login,
 * password reset, the vehicle form, the ID-card upload), part of the BackendServer stand-in.
 *
 * Tables: "users" (password, captcha = "true" when the login asks for an image code,
 * realname, certificatenumber, grsfz), "vehicles" (one row per partyid: carplatenumber, carstruct,
 * carlong, carwidth, carhigh, cardragmass, in millimetres and kilograms as the app sends them).
 */
package server;

import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.net.URLDecoder;
import java.util.Base64;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

import static server.BackendServer.fail;
import static server.BackendServer.find;
import static server.BackendServer.lastCode;
import static server.BackendServer.ok;
import static server.BackendServer.on;
import static server.BackendServer.store;
import static server.BackendServer.str;

public final class LoginEndpoints {

    /** partyid -> the image code last issued to it */
    private static final Map<String, String> CAPTCHAS = new ConcurrentHashMap<>();
    private static final Random RANDOM = new Random();

    private LoginEndpoints() {
    }

    /** The image code last shown to an account (for tests), by login name or mobile number. */
    public static String lastCaptcha(String mobile) {
        JsonObject user = find("users", "mobilenumber", mobile);
        return user == null ? null : CAPTCHAS.get(str(user, "partyid"));
    }

    /**
     * W51002 for an account that must pass an image code: null when the code sent matches the one
     * issued, else an error whose data is a new code as a base64 PNG.
     */
    static Object checkCaptcha(JsonObject user, BackendServer.Request req) throws Exception {
        if (!"true".equals(str(user, "captcha"))) {
            return null;
        }
        String issued = CAPTCHAS.remove(str(user, "partyid"));
        if (issued != null && issued.equalsIgnoreCase(req.param("photocaptcha", ""))) {
            return null;
        }
        String code = String.format("%04d", RANDOM.nextInt(10000));
        CAPTCHAS.put(str(user, "partyid"), code);
        JsonObject env = fail(issued == null ? "请输入图形验证码" : "图形验证码错误", "W51002");
        env.addProperty("data", png(code));
        return env;
    }

    private static String png(String code) throws Exception {
        BufferedImage img = new BufferedImage(100, 40, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 100, 40);
        g.setColor(Color.BLACK);
        try {
            g.setFont(new Font(Font.MONOSPACED, Font.BOLD, 24));
            g.drawString(code, 18, 30);
        } catch (Throwable noFonts) {
            // a host without fonts shows a blank image; the code is still checked
        }
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return Base64.getEncoder().encodeToString(out.toByteArray());
    }

    static void register() {
        // The code must be the one last sent to the number; the new password comes URL-encoded.
        // The app reads the error code of every refusal (W50043 asks for the ID number).
        on("partyOpenApi/forgetpasswordcs/resetPassword", false, req -> {
            String mobile = req.param("mobilenumber", "");
            JsonObject user = find("users", "mobilenumber", mobile);
            if (user == null) {
                return fail("账号不存在", "E10002");
            }
            String code = lastCode(mobile);
            if (code == null || !code.equals(req.param("identifycode", ""))) {
                return fail("验证码错误", "E10002");
            }
            user.addProperty("password", URLDecoder.decode(req.param("newpassword", ""), "UTF-8"));
            return ok("");
        });
        // The vehicle form: a logged-in driver's vehicle, or the first vehicle of a party that has just
        // signed up and not yet logged in (the form sends its partyid).
        on("goodstaxiappcs/updateCertificateNumberCarInfo", false, req -> {
            String partyid = req.param("partyid", str(req.user(), "partyid"));
            JsonObject vehicle = find("vehicles", "partyid", partyid);
            if (req.user() == null && (vehicle != null || find("users", "partyid", partyid) == null)) {
                return fail("authorityFailure", "E10001");
            }
            if (vehicle == null) {
                vehicle = new JsonObject();
                vehicle.addProperty("partyid", partyid);
                store("vehicles").add(vehicle);
            }
            for (String f : new String[]{"carplatenumber", "carstruct", "carlong", "carwidth", "carhigh", "cardragmass"}) {
                vehicle.addProperty(f, req.param(f, ""));
            }
            return ok("");
        });
        // ID card, front and back (type GRSFZ): name and number are stored, the card waits for review.
        on("partycs/insertUploadImage", true, req -> {
            if (req.files.size() < 2) {
                return fail("请上传身份证正反面照片");
            }
            JsonObject user = req.user();
            user.addProperty("realname", req.param("realname", ""));
            user.addProperty("certificatenumber", req.param("certificatenumber", ""));
            user.addProperty("grsfz", "未审核");
            JsonObject result = new JsonObject();
            result.addProperty("idcard", "success");
            return ok(result);
        });
    }
}
