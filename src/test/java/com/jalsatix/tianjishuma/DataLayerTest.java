/*
 * Checks two data-layer rules directly, with no screen involved. A Category written through
 * DBHelper must come back with its name, father id and category id. A JSON request whose answer
 * cannot be parsed as JSON must reach the error callback.
 */
package com.jalsatix.tianjishuma;

import static org.junit.Assert.assertEquals;

import com.android.volley.Request;
import com.jalsatix.tianjishuma.bean.Category;
import com.jalsatix.tianjishuma.db.DBHelper;
import com.jalsatix.tianjishuma.nets.RequestAgent;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The data layer's rules that no screen reaches yet: the category table and the JSON request agent. */
public class DataLayerTest extends AppTestBase {

    @Test
    public void aCategoryIsStoredAndReadBackWithItsFatherAndOwnIds() {
        DBHelper db = DBHelper.getInstance(RuntimeEnvironment.getApplication());
        db.insertCategory(new Category("手机", 55810, 291, -1, 0, 0));
        Category read = db.selectAllCategory().get(0);
        assertEquals("手机", read.getName());
        // None of the constructor's values is 1, so the id read back is assigned by the table,
        // apart from the category id 291.
        assertEquals(1, read.getId());
        assertEquals(55810, read.getFatherId());
        assertEquals(291, read.getCategoryId());
    }

    @Test
    public void aBodyThatIsNoJsonReachesTheErrorCallback() throws Exception {
        final List<String> errors = new ArrayList<String>();
        // the live list answers as a script ("var data=..."), not as JSON
        RequestAgent.sendJsonRequest(null, Request.Method.GET, "http://zhibo.digiportal.example/newlive.interface?num=1", Category.class,
                new RequestAgent.RequestJsonObjectListener<Category>() {
                    public void onRequestObjectSuccess(Category category) {
                    }

                    public void onRequestObjectError(String error) {
                        errors.add(error);
                    }
                });
        // The success callback records nothing, so only one error ends this wait; a parsed success
        // would leave the list empty and the wait unmet.
        idleUntil(() -> errors.size() == 1);
    }
}
