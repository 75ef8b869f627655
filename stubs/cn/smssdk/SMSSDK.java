// Stand-in for the Mob SMSSDK (not available here): no SMS is sent. getVerificationCode makes a
// random 4-digit code for the number, which a test reads with getSentCode; submitVerificationCode
// accepts only that code. Each call answers the registered handlers on the main thread with
// (event, RESULT_COMPLETE, {country, phone}) or (event, RESULT_ERROR, a Throwable).
package cn.smssdk;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class SMSSDK {
    public static final int EVENT_SUBMIT_VERIFICATION_CODE = 3;
    public static final int EVENT_GET_VERIFICATION_CODE = 2;
    public static final int RESULT_COMPLETE = -1;
    public static final int RESULT_ERROR = 0;

    private static final List<EventHandler> handlers = new ArrayList<>();
    private static final Map<String, String> codes = new HashMap<>();

    /** The last code "sent" to phone (any country), or null. */
    public static String getSentCode(String phone) {
        return codes.get(phone);
    }

    public static void registerEventHandler(EventHandler handler) {
        handlers.add(handler);
    }

    public static void unregisterAllEventHandler() {
        handlers.clear();
    }

    public static void getVerificationCode(String country, String phone) {
        if (phone == null || phone.trim().isEmpty()) {
            answer(EVENT_GET_VERIFICATION_CODE, RESULT_ERROR, new Throwable("no phone number"));
            return;
        }
        codes.put(phone, String.format("%04d", new Random().nextInt(10000)));
        answer(EVENT_GET_VERIFICATION_CODE, RESULT_COMPLETE, number(country, phone));
    }

    public static void submitVerificationCode(String country, String phone, String code) {
        if (code != null && code.equals(codes.get(phone)))
            answer(EVENT_SUBMIT_VERIFICATION_CODE, RESULT_COMPLETE, number(country, phone));
        else
            answer(EVENT_SUBMIT_VERIFICATION_CODE, RESULT_ERROR, new Throwable("wrong verification code"));
    }

    private static HashMap<String, Object> number(String country, String phone) {
        HashMap<String, Object> m = new HashMap<>();
        m.put("country", country);
        m.put("phone", phone);
        return m;
    }

    private static void answer(final int event, final int result, final Object data) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (EventHandler h : new ArrayList<>(handlers)) h.afterEvent(event, result, data);
            }
        });
    }
}
