package com.zennemex.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules by which _F reads an answer into _M, which every screen relies on. */
@RunWith(RobolectricTestRunner.class)
public class ResponseParsingTest {

    @Test
    public void readsDataMsgRescodeAndResult() throws Exception {
        _M m = _F.createResponseJsonObj("{\"result\":\"ok\",\"msg\":\"done\",\"rescode\":\"200\",\"data\":{\"id\":3}}");
        assertEquals(3, m.getData().getInt("id"));
        assertEquals("done", m.getMsg());
        assertEquals(200, m.getRescode());
        assertEquals("ok", m.getResult());
    }

    @Test
    public void nullOrEmptyDataLeavesDataUnset() {
        assertNull(_F.createResponseJsonObj("{\"rescode\":200,\"data\":null}").getData());
        assertNull(_F.createResponseJsonObj("{\"rescode\":200,\"data\":\"\"}").getData());
    }

    @Test
    public void aFieldThatFailsToParseStopsTheRest() {
        // An array in data fails the object cast, so msg, rescode and result are never read.
        _M m = _F.createResponseJsonObj("{\"msg\":\"x\",\"rescode\":200,\"result\":\"ok\",\"data\":[1]}");
        assertEquals(0, m.getRescode());
        assertNull(m.getMsg());
        // createResponseJsonObj2 takes the array, and reads on.
        assertEquals(200, _F.createResponseJsonObj2("{\"rescode\":200,\"data\":[1]}").getRescode());
        // A decimal rescode throws, leaving result unset.
        assertNull(_F.createResponseJsonObj("{\"rescode\":\"2.5\",\"result\":\"ok\"}").getResult());
    }

    @Test
    public void requestAndLocalAnswerShapes() throws Exception {
        JSONObject request = _F.createRequestJsonObj("edu/forum/eduforumpost/add", "2");
        assertEquals("edu/forum/eduforumpost/add", request.getString("eventAction"));
        assertEquals(0, request.getJSONObject("params").length());
        _M failed = _F.createResponseJsonObj(_F.createResponseJsonObj(false, null, "").toString());
        assertEquals("failed", failed.getResult());
        assertEquals("", failed.getMsg());
    }
}
