package com.syrerio.view.shared;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.syrerio.backend.BackendStandIn;
import com.syrerio.backend.Store;
import com.syrerio.view.activity.auth.LoginActivity;
import com.syrerio.view.database.DatabaseHandler;
import com.syrerio.view.interfaces.OnWebServiceListener;
import com.syrerio.view.modals.RequestObject;
import com.syrerio.view.preferences.PreferenceUtils;
import com.syrerio.view.support.AppTestRunner;
import com.syrerio.view.support.Member;
import com.syrerio.view.utils.AppConstant;
import com.syrerio.view.webservice.WebRequest;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** WebRequest against the backend stand-in: encrypted both ways, and a refused session ends. */
@RunWith(AppTestRunner.class)
public class WebRequestTest {

    @Test
    public void replyComesBackDecryptedToTheCaller() throws Exception {
        Store.User member = Member.create();
        JSONObject body = new JSONObject().put("clinic_id", "48").put("email", Member.EMAIL)
                .put("device_id", "").put("device_name", "android");

        String[] outcome = send(AppConstant.GET_USER_URL, body);

        assertNull(outcome[1]);
        JSONObject reply = new JSONObject(outcome[0]).getJSONObject("response");
        assertEquals("success", reply.getString("message"));
        assertEquals(member.id, reply.getString("user_id"));
    }

    @Test
    public void forbiddenReplyFailsTheCallAndLogsTheUserOut() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Store.User member = Member.create();
        Member.signIn(Member.EMAIL, Member.PASSWORD);
        DatabaseHandler.getDataBaseHandler(app).setValues("Calories", "1400");
        BackendStandIn.store().revokeTokens(member.id);

        String[] outcome = send(AppConstant.Passcode_URL, new JSONObject().put("email_id", Member.EMAIL)
                .put("user_id", member.id).put("app_name", "Syrerio"));

        assertNull(outcome[0]);
        assertNotNull(outcome[1]);
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("from_logout", false));
        assertEquals("", PreferenceUtils.getUserID(app));
        assertEquals("", PreferenceUtils.getAuthToken(app));
        assertEquals("1", PreferenceUtils.getLicenseStatus(app));
        assertEquals("0", DatabaseHandler.getDataBaseHandler(app).getValues("Calories"));
    }

    /** Sends the body through WebRequest.sendRequestToServer: {reply, null} or {null, error}. */
    private static String[] send(String url, JSONObject body) {
        String[] outcome = new String[2];
        boolean[] done = new boolean[1];
        RequestObject req = new RequestObject();
        req.set_context(RuntimeEnvironment.getApplication());
        req.set_progressVisibility(false);
        req.set_url(url);
        req.setJsonParams(body);
        req.setOnWebServiceListener(new OnWebServiceListener() {
            @Override
            public void onWebServiceSuccess(String response) {
                outcome[0] = response;
                done[0] = true;
            }

            @Override
            public void onWebServiceFailure(String error) {
                outcome[1] = error;
                done[0] = true;
            }
        });
        new WebRequest(req).sendRequestToServer();
        long end = System.currentTimeMillis() + 15000;
        while (!done[0] && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertTrue("no reply from " + url, done[0]);
        return outcome;
    }
}
