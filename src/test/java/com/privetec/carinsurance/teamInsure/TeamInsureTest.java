/*
 * Walks the group-insurance inquiry from the home grid to an order on the server, then checks what
 * the server stored against what was entered. The first test logs in, picks a category and a
 * product, and fills the six form rows: text, an industry found by search in a two-level tree, and
 * a licence photo from a camera result that the test writes itself. It also opens the staff-list
 * template in TBSActivity and checks that an empty required row stops the submission. The second
 * test writes a draft with DataHelper under product 201 before opening the form, then checks that
 * the text, the choice and the picture come back.
 */
package com.privetec.carinsurance.teamInsure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.privetec.carinsurance.R;
import com.google.gson.Gson;
import com.privetec.carinsurance.Screens;
import com.privetec.carinsurance.model.TeamInsureInfo;
import com.privetec.carinsurance.teamInsure.data.DataHelper;
import com.privetec.carinsurance.login.UserLoginActivity;
import com.privetec.carinsurance.teamInsure.adapter.TeamInsureImageAdapter;
import com.privetec.carinsurance.ui.MainActivity;
import com.privetec.carinsurance.ui.TBSActivity;
import com.privetec.carinsurance.ui.view.ItemLayoutThree;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.AppServer;
import server.TeamRoutes;

/** Group insurance from the home entry: a category, a product, the server's form filled and submitted as an order. */
@RunWith(RobolectricTestRunner.class)
public class TeamInsureTest {

    @Rule
    public final Screens.Opened opened = new Screens.Opened();

    @Before
    public void startServer() throws Exception {
        AppServer.start(0);
        // FileProvider keeps the roots it read first; each test here has its own data directory
        Field roots = FileProvider.class.getDeclaredField("sCache");
        // sCache is private, so reflection opens it. Clearing it makes FileProvider read its roots
        // again under this test's files directory.
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // The picture code sees external storage as mounted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    /**
     * Takes the next plainly started activity, fails if there is none or if it targets another
     * class, and returns the intent for opening that activity.
     */
    private static Intent started(Activity from, Class<?> expected) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }

    /**
     * The form's rows are ItemLayoutThree views, read by their position in the content layout.
     */
    private static ItemLayoutThree row(LinearLayout rows, int i) {
        return (ItemLayoutThree) rows.getChildAt(i);
    }

    @Test
    public void inquiryFromTheHomeEntryBecomesAnOrder() throws Exception {
        MainActivity main = opened.open(MainActivity.class, new Intent().putExtra("tab", "TAB1"));
        GridView home = main.findViewById(R.id.home_gridView);
        // The home grid shows eight entries once it has loaded, and the entry at index 2 is
        // tapped.
        assertTrue(Screens.idleUntil(() -> home.getChildCount() == 8, 10_000));
        home.getChildAt(2).performClick(); // 团险: a login first
        // While logged out, the tap starts the login for a result. After logging in, the same tap
        // starts TeamInsureMainActivity.
        UserLoginActivity login = opened.open(UserLoginActivity.class, shadowOf(main).getNextStartedActivityForResult().intent);
        ((EditText) login.findViewById(R.id.edit_usename)).setText("13800000000");
        ((EditText) login.findViewById(R.id.edit_passwrod)).setText("123456");
        login.findViewById(R.id.btn_login).performClick();
        assertTrue(Screens.idleUntil(login::isFinishing, 10_000));
        home.getChildAt(2).performClick();

        TeamInsureMainActivity categories = opened.open(TeamInsureMainActivity.class, started(main, TeamInsureMainActivity.class));
        GridView grid = categories.findViewById(R.id.teamInsureMain_gv);
        // Three categories are expected, and the one at index 1 is picked.
        assertTrue(Screens.idleUntil(() -> grid.getAdapter().getCount() == 3, 5000));
        grid.performItemClick(null, 1, 1); // 雇主责任险
        SelectInsureActivity products = opened.open(SelectInsureActivity.class, started(categories, SelectInsureActivity.class));
        ListView list = products.findViewById(R.id.selectInsure_lv);
        assertTrue(Screens.idleUntil(() -> list.getAdapter().getCount() == 1, 5000));
        list.performItemClick(null, 0, 0); // 雇主责任保险
        InquiryOrderActivity form = opened.open(InquiryOrderActivity.class, started(products, InquiryOrderActivity.class));
        LinearLayout rows = form.findViewById(R.id.content_ll);
        // The six rows come from the server for this product. By the checks below, row 0 is the
        // company, row 1 the staff count, row 2 the industry, row 3 the licence pictures and row 4
        // the staff list with its template.
        assertTrue(Screens.idleUntil(() -> rows.getChildCount() == 6, 5000));

        row(rows, 0).getContentEt().setText("长沙示例科技有限公司");

        // the industry, found by a search in the tree
        row(rows, 2).performClick();
        ShadowActivity.IntentForResult toSelect = shadowOf(form).getNextStartedActivityForResult();
        SelectListActivity select = opened.open(SelectListActivity.class, toSelect.intent);
        ((EditText) select.findViewById(R.id.selectList_edt)).setText("道路");
        select.findViewById(R.id.selectList_searchIv).performClick();
        ListView tree = select.findViewById(R.id.selectList_lv);
        // The search keeps each group that has a matching child.
        assertEquals(2, tree.getAdapter().getCount()); // 建筑业 > 道路施工, 交通运输业 > 道路货运
        tree.performItemClick(null, 0, 0); // opens 建筑业
        // The child list lives inside the group row, so it is read from that row's view, built by
        // the adapter after the click opened the group.
        ListView children = tree.getAdapter().getView(0, null, tree).findViewById(R.id.child_lv);
        assertEquals(1, children.getAdapter().getCount());
        children.performItemClick(null, 0, 0);
        // Picking a leaf finishes the selection screen. Its result fills row 2 with the path text,
        // and the order later stores industry 22.
        assertTrue(select.isFinishing());
        shadowOf(form).receiveResult(toSelect.intent, Activity.RESULT_OK, shadowOf(select).getResultIntent());
        assertEquals("建筑业/道路施工", row(rows, 2).getContent());

        // the licence, from the camera: the device writes the picture to the uri it is given
        GridView images = rows.getChildAt(3).findViewById(R.id.grid_v);
        // The last grid cell is the add button, so its position is the count minus one.
        int add = images.getAdapter().getCount() - 1;
        images.performItemClick(null, add, add);
        ((LinearLayout) ShadowDialog.getLatestDialog().findViewById(R.id.lLayout_content)).getChildAt(0).performClick(); // 拍照
        ShadowActivity.IntentForResult camera = shadowOf(form).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        Bitmap picture = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.BLUE);
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT); // the provider's "images" root
        // The test plays the device here: it writes a JPEG into files/images under the address's
        // last segment before sending RESULT_OK.
        try (OutputStream out = new FileOutputStream(new File(form.getFilesDir(), "images/" + output.getLastPathSegment()))) {
            picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(form).receiveResult(camera.intent, Activity.RESULT_OK, null);
        TeamInsureImageAdapter imageAdapter = (TeamInsureImageAdapter) images.getAdapter();
        // The photo counts as taken once the adapter's effective list has one entry.
        assertTrue(Screens.idleUntil(() -> imageAdapter.getEffectiveList().size() == 1, 5000));

        // the staff list's template opens in the reader
        rows.getChildAt(4).findViewById(R.id.item_example_tv).performClick();
        TBSActivity template = opened.open(TBSActivity.class, started(form, TBSActivity.class));
        // Screens.dump of the decor view is searched for 身份证号 to show that the template's content
        // was rendered.
        assertTrue(Screens.idleUntil(() -> Screens.dump(template.getWindow().getDecorView()).contains("身份证号"), 5000));

        // a required row left empty is named, and nothing is sent
        int before = TeamRoutes.ORDERS.size();
        form.findViewById(R.id.submit_tv).performClick();
        // Row 1, the staff count, is still empty, and the toast names it.
        assertEquals("请输入投保人数", ShadowToast.getTextOfLatestToast());

        row(rows, 1).getContentEt().setText("35");
        form.findViewById(R.id.submit_tv).performClick();
        // Submitting asks for confirmation, and commit sends the form. The form then finishes and
        // starts the result screen for a result.
        ShadowDialog.getLatestDialog().findViewById(R.id.commit_btn).performClick();
        assertTrue(Screens.idleUntil(form::isFinishing, 5000));
        ShadowActivity.IntentForResult result = shadowOf(form).getNextStartedActivityForResult();
        assertEquals(TeamInsureResultActivity.class.getName(), result.intent.getComponent().getClassName());
        opened.open(TeamInsureResultActivity.class, result.intent);

        assertEquals(before + 1, TeamRoutes.ORDERS.size());
        TeamRoutes.Order order = TeamRoutes.ORDERS.get(before);
        // userid 1001 is the logged-in account and type_id 201 is the product, and a new order
        // starts at status 0.
        assertEquals(Arrays.asList("1001", "201", "雇主责任保险", 0), Arrays.asList(order.userid, order.type_id, order.name, order.status));
        assertEquals("长沙示例科技有限公司", order.data.get("company"));
        assertEquals("35", order.data.get("staff_count"));
        // The industry is stored as the picked leaf's id, not as its label.
        assertEquals("22", order.data.get("industry"));
        String photo = imageAdapter.getEffectiveList().get(0).dataSource;
        // The stored licence is an address on the server. Its bytes must equal those of the photo
        // file the adapter kept, so the photo was uploaded unchanged.
        try (InputStream in = new URL(order.data.get("license")).openStream()) {
            assertTrue(Arrays.equals(Files.readAllBytes(new File(photo).toPath()), in.readAllBytes()));
        }
    }

    /** A draft left by an earlier visit to the same product fills the form again: text, choice and uploaded picture. */
    @Test
    public void draftOfTheSameProductIsRestored() {
        Application app = RuntimeEnvironment.getApplication();
        // checkFile with 201 selects the draft of product 201, so the saveData calls below write
        // into it. The form opened below for id 201 then reads the same draft.
        DataHelper.checkFile(app, "201");
        DataHelper.saveData(app, "company", "湘江示例物流有限公司");
        // A saved choice is JSON with id, ids and text. The restored row shows the text and keeps
        // the id as its value.
        DataHelper.saveData(app, "industry", "{\"id\":\"31\",\"ids\":\"3,31,\",\"text\":\"交通运输业/道路货运\"}");
        // Pictures are saved as a JSON list of server and local paths, and the restored entry
        // keeps dataNet as its uploaded address.
        DataHelper.saveData(app, "license", "[{\"dataNet\":\"http://127.0.0.1/files/team/a.jpg\",\"dataSource\":\"/tmp/a.jpg\"}]");

        Intent intent = new Intent(app, InquiryOrderActivity.class).putExtra("info",
                new Gson().fromJson("{\"id\":\"201\",\"name\":\"雇主责任保险\"}", TeamInsureInfo.class));
        InquiryOrderActivity form = opened.open(InquiryOrderActivity.class, intent);
        LinearLayout rows = form.findViewById(R.id.content_ll);
        assertTrue(Screens.idleUntil(() -> rows.getChildCount() == 6, 5000));
        assertEquals("湘江示例物流有限公司", row(rows, 0).getContent());
        assertEquals("交通运输业/道路货运", row(rows, 2).getContent());
        assertEquals("31", row(rows, 2).getVuale());
        GridView images = rows.getChildAt(3).findViewById(R.id.grid_v);
        assertEquals("http://127.0.0.1/files/team/a.jpg", ((TeamInsureImageAdapter) images.getAdapter()).getEffectiveList().get(0).dataNet);
    }
}
