/*
 * Runs GetCzz's static helpers under Robolectric. The getters read the login values put through
 * SPUtils under keys such as token, id, source and insId, and return an empty string when nothing
 * is stored or after the store is cleared. checkscore accepts a value only if it lies within its
 * bounds and on the step its kind allows. The code lookups turn picker codes into labels and
 * return unknown codes unchanged, and the formatters turn versions, amounts, times and seconds
 * into text.
 */
package com.zennemex.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.zennemex.loginandregister.localpreservation.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** GetCzz reads the login as Login stores it, and its lookups and checks that screens rest on. */
@RunWith(RobolectricTestRunner.class)
public class GetCzzTest {

    /**
     * The application context is passed to both SPUtils and GetCzz, so the getters read the same
     * values the test puts.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void readsTheLoginAsLoginStoresItUntilLogout() {
        // Before anything is put, each getter returns an empty string rather than null.
        assertEquals("", GetCzz.getUserId(context));
        assertEquals("", GetCzz.getUserSource2(context));
        assertEquals("", GetCzz.getImAccountId(context));

        SPUtils.put(context, "token", "t-42");
        SPUtils.put(context, "id", "7");
        SPUtils.put(context, "userName", "lisi");
        SPUtils.put(context, "password", "pw");
        SPUtils.put(context, "source", "2");
        SPUtils.put(context, "ebmAccountType", "4");
        SPUtils.put(context, "insId", "31");
        SPUtils.put(context, "insType", "lxgs");
        SPUtils.put(context, "imAccount", "im7");
        assertEquals("7", GetCzz.getUserId(context));
        assertEquals("t-42", GetCzz.getUsertoken(context));
        assertEquals("lisi", GetCzz.getUserName(context));
        assertEquals("pw", GetCzz.getUserPass(context));
        assertEquals("2", GetCzz.getUserSource(context));
        // getUserSource and getUserSource2 both return the value put under source, here 2.
        assertEquals("2", GetCzz.getUserSource2(context));
        // getImakSource returns the value put under ebmAccountType, not the one under source.
        assertEquals("4", GetCzz.getImakSource(context));
        assertEquals("31", GetCzz.getInstId(context));
        assertEquals("lxgs", GetCzz.getInsType(context));
        assertEquals("im7", GetCzz.getImAccountId(context));

        // Clearing the store acts as a logout: the getters fall back to empty strings.
        SPUtils.clear(context);
        assertEquals("", GetCzz.getUserId(context));
        assertEquals("", GetCzz.getUsertoken(context));
    }

    @Test
    public void scoresAreCheckedInTheStepsOfTheirKind() {
        // Kind 1 takes whole numbers only. 120 passes because it is on the upper bound, while 121
        // is above it and 25.5 has a fraction.
        assertTrue(GetCzz.checkscore(1, "120", "0", "120"));
        assertFalse(GetCzz.checkscore(1, "121", "0", "120"));
        assertFalse(GetCzz.checkscore(1, "25.5", "0", "30"));
        // Kind 2 steps by halves, so 6.5 passes and 6.3, being off the step, fails.
        assertTrue(GetCzz.checkscore(2, "6.5", "0", "9.0"));
        assertFalse(GetCzz.checkscore(2, "6.3", "0", "9.0"));
        // Kind 3 steps by ten between 400 and 1600, so 1450 passes and 1455 fails.
        assertTrue(GetCzz.checkscore(3, "1450", "400", "1600"));
        assertFalse(GetCzz.checkscore(3, "1455", "400", "1600"));
        // An empty score fails instead of throwing.
        assertFalse(GetCzz.checkscore(1, "", "0", "30"));
    }

    @Test
    public void codesShowThePickersLabelsAndUnknownCodesStay() {
        assertEquals("秋季班", GetCzz.getCqb("2"));
        assertEquals("研究生:普通 Graduate(University)", GetCzz.getjdjd("8"));
        assertEquals("SSAT", GetCzz.getCourseType(6));
        // getmbkc depends on both arguments: with second argument 1, first argument 3 gives
        // A-level and 2 gives IGCSE.
        assertEquals("A-level", GetCzz.getmbkc("3", "1"));
        assertEquals("IGCSE", GetCzz.getmbkc("2", "1"));
        assertEquals("学生", GetCzz.getIdentity("1"));
        // A value that is already a label is returned as it is.
        assertEquals("学生", GetCzz.getIdentity("学生"));
        // getczd has no label for 99 and returns it unchanged.
        assertEquals("99", GetCzz.getczd("99"));
    }

    @Test
    public void versionsNumbersAndDatesAreFormatted() {
        // Versions compare part by part as numbers. In the second part 2 is less than 10, which
        // gives -1, and a missing part counts as zero, so 2.0 equals 2.
        assertEquals(-1, GetCzz.compareVersion("1.2.9", "1.10"));
        assertEquals(0, GetCzz.compareVersion("2.0", "2"));
        // Rmb groups thousands with commas. wan divides by ten thousand and keeps one decimal, so
        // 12345 becomes 1.2万.
        assertEquals("20,000", GetCzz.Rmb(20000));
        assertEquals("1.2万", GetCzz.wan(12345));
        // NumZer0 turns the text null into 0.
        assertEquals("0", GetCzz.NumZer0("null"));
        assertEquals("2020-05-01", GetCzz.getTime("2020-05-01 10:00:00"));
        // getDatePoor answers false for a time long past.
        assertEquals("false", GetCzz.getDatePoor("2000-01-01 00:00:00"));
        // getTime3 writes seconds as two-digit minutes and seconds, so 65 becomes 01:05.
        assertEquals("01:05", GetCzz.getTime3(65));
    }
}
