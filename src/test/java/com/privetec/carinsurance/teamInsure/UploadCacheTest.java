/*
 * Writes a one-image list as JSON under the key "license" through one DataHelperNew for order
 * "order-7", then reads it back through a second instance opened on the same order name. It then
 * clears the store. The last check opens a third instance, so it shows that removeAll emptied the
 * stored entries and not just the instance that called it.
 */
package com.privetec.carinsurance.teamInsure;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;
import com.privetec.carinsurance.teamInsure.data.DataHelperNew;
import com.privetec.carinsurance.teamInsure.model.ImageBean;
import java.util.Collections;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** An order's cached upload answers: an image list kept as JSON in the order's store, as the upload form keeps it. */
@RunWith(RobolectricTestRunner.class)
public class UploadCacheTest {
    @Test
    public void imageListSurvivesTheOrderStore() {
        ImageBean image = new ImageBean();
        image.dataNet = "http://127.0.0.1/a.jpg";
        new DataHelperNew(RuntimeEnvironment.getApplication(), "order-7").put("license", new Gson().toJson(Collections.singletonList(image)));

        DataHelperNew reopened = new DataHelperNew(RuntimeEnvironment.getApplication(), "order-7");
        // Gson needs the full generic List<ImageBean> type from the token, so that the elements
        // come back as ImageBean objects with dataNet filled.
        List<ImageBean> list = new Gson().fromJson(reopened.getValue("license"), new ImageBeanListTypeToken().getType());
        assertEquals("http://127.0.0.1/a.jpg", list.get(0).dataNet);
        reopened.removeAll();
        assertEquals(0, new DataHelperNew(RuntimeEnvironment.getApplication(), "order-7").getAll().size());
    }
}
