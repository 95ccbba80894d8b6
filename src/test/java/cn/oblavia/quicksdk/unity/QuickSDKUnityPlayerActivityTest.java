/*
 * Robolectric tests for the Unity bridge activity. Each test builds a fresh GameActivity and
 * registers GameRoot and OnResult as its listener. It then reads what was sent to Unity from
 * UnityPlayer.messages, a list of triples holding object, method and JSON text that setUp clears
 * first. The tests cover result callbacks, the public-function calls, copying an asset folder into
 * external files, routing by dataType and finishing a duplicate launcher start.
 */
package cn.oblavia.quicksdk.unity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import cn.oblavia.quicksdk.common.ChannelType;

import com.unity3d.player.UnityPlayer;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class QuickSDKUnityPlayerActivityTest {

    /**
     * Records createRole and setRoleData calls instead of running them, so the tests can check
     * which one submitExtraData picks.
     */
    public static class GameActivity extends QuickSDKUnityPlayerActivity {
        final List<String> roles = new ArrayList<>();

        @Override
        public void createRole(String json) {
            roles.add("create " + json);
        }

        @Override
        public void setRoleData(String json) {
            roles.add("set " + json);
        }
    }

    private GameActivity activity;

    @Before
    public void setUp() {
        UnityPlayer.messages.clear();
        // setup drives the activity through create, start and resume before each test.
        activity = Robolectric.buildActivity(GameActivity.class).setup().get();
        activity.setListener("GameRoot", "OnResult");
    }

    private JSONObject last(String method) throws Exception {
        // Reads only the newest message. It checks the target object and the method name, then
        // parses the third element as JSON.
        String[] m = UnityPlayer.messages.get(UnityPlayer.messages.size() - 1);
        assertEquals("GameRoot", m[0]);
        assertEquals(method, m[1]);
        return new JSONObject(m[2]);
    }

    @Test
    public void resultsReachTheRegisteredObjectAndMethod() throws Exception {
        activity.SetFuncID("login");
        HashMap<String, Object> res = new HashMap<>();
        res.put("uid", "7");
        // The reply is expected to carry ChannelType.G2144 as channel 1 and success as status 1.
        // Error and cancel follow as status 2 and status 3.
        activity.mUnityListener.onComplete(ChannelType.G2144, res);
        JSONObject ok = last("OnResult");
        assertEquals(1, ok.getInt("channel"));
        assertEquals("login", ok.getString("funcID"));
        assertEquals(1, ok.getInt("status"));
        assertEquals("7", ok.getJSONObject("res").getString("uid"));
        activity.mUnityListener.onError(ChannelType.G2144, "bad");
        assertEquals("bad", last("OnResult").getJSONObject("res").getString("msg"));
        // last does not consume the message, so both calls read the same error reply.
        assertEquals(2, last("OnResult").getInt("status"));
        activity.mUnityListener.onCancel(ChannelType.G2144);
        assertEquals(3, last("OnResult").getInt("status"));
    }

    @Test
    public void runPublicFunctionAnswersAndIgnoresBadJson() throws Exception {
        activity.RunPublicFunction("TestRunPublicFunction", "{\"methodName\":\"X\"}");
        JSONObject out = last("OnCallbackPublicFunction");
        assertEquals("success", out.getString("result"));
        assertEquals("X", out.getString("methodName"));
        activity.RunPublicFunction("TestRunPublicFunction", "{not json");
        // Malformed JSON must send nothing, so the count stays at the single reply from the valid
        // call.
        assertEquals(1, UnityPlayer.messages.size());
    }

    /**
     * The copy reports progress messages while it runs. This method polls for up to 5 seconds and
     * drains the main looper on each pass. It returns the first message whose state is not
     * progress.
     */
    private JSONObject awaitCopyEnd() throws Exception {
        long end = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            for (String[] m : UnityPlayer.messages) {
                JSONObject o = new JSONObject(m[2]);
                if (!"progress".equals(o.getString("state"))) {
                    return o;
                }
            }
            Thread.sleep(10);
        }
        throw new AssertionError("no copy result");
    }

    @Test
    public void copiesAnAssetFolderIntoTheFilesAndFailsOnAMissingOne() throws Exception {
        activity.RunPublicFunction("CopySteaming2Persistent", "{\"srcDir\":\"gamesdk\",\"dstDir\":\"data\"}");
        assertEquals("success", awaitCopyEnd().getString("state"));
        // The message just before the final one is taken as the last progress report, and it must
        // show every file done. For example, a folder holding 12 entries must give 12/12.
        JSONObject full = new JSONObject(UnityPlayer.messages.get(UnityPlayer.messages.size() - 2)[2]);
        int files = activity.getAssets().list("gamesdk").length;
        assertEquals(files + "/" + files, full.getInt("curCount") + "/" + full.getInt("maxCount"));
        assertTrue(new File(activity.getExternalFilesDir(null), "data/sdk_edit_bg.png").isFile());

        UnityPlayer.messages.clear();
        activity.RunPublicFunction("CopySteaming2Persistent", "{\"srcDir\":\"nowhere\",\"dstDir\":\"none\"}");
        assertEquals("failed", awaitCopyEnd().getString("state"));

        UnityPlayer.messages.clear();
        // A directory created where a file has to be written blocks that one file, and the whole
        // copy must report failed.
        assertTrue(new File(activity.getExternalFilesDir(null), "part/arrow_left_normal.png").mkdirs());
        activity.RunPublicFunction("CopySteaming2Persistent", "{\"srcDir\":\"gamesdk\",\"dstDir\":\"part\"}");
        assertEquals("one file failing fails the copy", "failed", awaitCopyEnd().getString("state"));
    }

    @Test
    public void getPublicFunctionReturnsItsText() {
        assertEquals("TestGetPublicFunction Success!!!", activity.GetPublicFunction("TestGetPublicFunction", "{}"));
        assertEquals("No Find methodName=Y", activity.GetPublicFunction("Y", "{}"));
        // Arguments that are not JSON give error instead of the function's text.
        assertEquals("error", activity.GetPublicFunction("TestGetPublicFunction", "oops"));
    }

    @Test
    public void submitExtraDataRoutesByDataType() {
        activity.submitExtraData("{\"dataType\":1}");
        activity.submitExtraData("{\"dataType\":2}");
        activity.submitExtraData("{\"dataType\":3}");
        activity.submitExtraData("{}");
        // dataType 1 creates a role and 2 sets role data. Type 3 and a missing dataType call
        // neither.
        assertEquals("[create {\"dataType\":1}, set {\"dataType\":2}]", activity.roles.toString());
    }

    @Test
    public void aDuplicateLauncherStartFinishes() {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        ActivityController<GameActivity> copy = Robolectric.buildActivity(GameActivity.class, launch);
        // A launcher intent on an activity that is not the task root marks the start as a
        // duplicate, which must finish during create. The activity built in setUp stays alive.
        shadowOf(copy.get()).setIsTaskRoot(false);
        assertTrue(copy.create().get().isFinishing());
        assertFalse(activity.isFinishing());
    }
}
