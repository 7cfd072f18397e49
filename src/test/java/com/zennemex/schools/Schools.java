/*
 * Test data and list helpers for the school tests. seed puts a home module, two countries, two
 * program fields and four schools on the REST server. details builds a school detail answer in
 * which every known key is null and every list key is an empty array, at the top level and in each
 * nested section. account registers a user through REST posts, while loggedIn writes the
 * preferences a logged-in user leaves. The row helpers ask the adapter for fresh row views, so
 * reading or tapping a row does not depend on what the ListView has laid out.
 */
package com.zennemex.schools;

import android.app.Activity;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.example.coffee.R;
import com.zennemex.core.GetCzz;
import com.zennemex.loginandregister.localpreservation.SPUtils;
import com.zennemex.testutil.App;
import com.zennemex.testutil.RestBackend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import server.Backends;
import server.rest.RestServer;
import server.rest.SchoolRoutes;

/** The schools, countries and fields of these tests on the REST stand-in, and reading and tapping list rows. */
final class Schools {
    /**
     * Area codes that area() gives the two countries and university() stores under "country".
     * university() turns US into countryEn "USA" and any other code into "UK".
     */
    static final String US = "1700000", UK = "1600000";

    /**
     * Nested objects of a detail answer. Each one gets the same null keys and empty lists as the
     * top level.
     */
    private static final String[] SECTIONS = {"eduInstitution", "eduInstUniversity", "eduInstUniversityGlance",
            "eduInstUniversityApplication", "eduInstUniversityDateEarly", "eduInstUniversityDateForAutumn",
            "eduInstUniversityDateForFall", "eduInstUniversityStrengths"};
    /**
     * Keys that fields() sets to an empty JSONArray instead of JSONObject.NULL.
     */
    private static final String[] LISTS = {"agreementUniversitiesList", "chinaAgentList", "chineseSchoolList",
            "degreeInstList", "degreeInstitutionList", "degreeOtherInstList", "partnershipList", "pathwayInstitutionList",
            "schoolDepartList", "transferNameList"};
    /**
     * One long space-separated list of keys. fields() splits it and sets each key to
     * JSONObject.NULL, so the screen finds every key it reads present but null.
     */
    private static final String FIELDS = ""
            + "about academicFacilities academicFacilitiesDesc academicStrengths acceptApplication "
            + "acceptRateForInterStu acceptTransfer acceptanceRate accommodationWebsite actBehind actFront actSat "
            + "actSatSpecific actScore admissionsEmail admissionsPhone admitScore admittanceProgram agreement "
            + "agreementDetail agreementDetails agreementUniversities alevelNumber alevelOffered alevelScore "
            + "apNumber apOffered apPassRate appliDeadline appliProcedure appliStartDate applicationProcedure "
            + "associationEmail atarScores averageGpa averageSat bcNumber bcOffered brochureName brochurePath "
            + "campusHousing campusHousingType campusLocation chinaAssociation chinaPolicies chinaTotal "
            + "chineseInstitution chineseStuAdmitCount chineseWebsite city classAverage classSize classesDate "
            + "clubs clubsDesc collegePercentage context countryName countryZh courseDate coursesDesc "
            + "credentialsDemand credentialsNeed creditsMax creditsMin currencyUnit depName distinguishedEvent "
            + "distinguishedProgram districtSchoolNum eaDeadline edDeadline englishChinese englishName "
            + "englishTaught facultyRatio flowStatisticsCount foundingTime gaokaoMin gcseNumber gcseOffered "
            + "genderRatio gpaMin graduateScholarships graduateTotal handbookName handbookPath highTranscript hsId "
            + "ibGraduates ibPassRate ieltsListenMin ieltsMinScore ieltsReadMin ieltsScoreMin ieltsSpeakMin "
            + "ieltsWriteMin ifConcern ifIsVideo imgUrl instructions interDate interEmail interProgram "
            + "interStuAdmitCount interTotal interWebsite internationRate interview interviewRequirement itemName "
            + "joinProgram languageId languageRequirement latitude link logoPic longitude middleQualifications "
            + "minIeltsScore minPteScore minToeflScore mocDuration mocId mocName name nameChinese nameEnglish "
            + "nceaScores object offerAccomodation oldestAge onlineLink operateProgram operatedBy other "
            + "otherApplication otherPathway otherQualifications otherRequirement overseas pgId "
            + "popularUniversities postalCode prepareCountry presentFlag programName programsOffered "
            + "prospectusName prospectusPath provinceZh pteScore qualifications readyGuardian readyPreparatory "
            + "result rolling roomBoardFee satBehind satFront satReadBehind satReadFront satScore scholarship "
            + "scholarshipWebsite school schoolGpa schoolGroups schoolType sleepFee sportsFacilities ssatRequired "
            + "status street studentTotal targetInsId time title toeflIelts toeflListenMin toeflMinScore "
            + "toeflReadMin toeflScoreMin toeflSpeakMin toeflWriteMin topicTitle topupCourses transferAgreement "
            + "transferDeadline transferPercentage transferRequire transferWebsite translation tuitionFee type "
            + "udId undergraduateTotal username videoUrl website withdrawalDeadline workRequirement youngestAge ";

    private Schools() {
    }

    /** A school as detailAbroadSchool answers it: of the given type (6 university … 11 language school), every field null. */
    static JSONObject details(String insId, String type) throws Exception {
        // insId is not among FIELDS, so the value put here survives the fields() call.
        JSONObject school = fields(new JSONObject().put("insId", insId).put("flowStatisticsCount", 7).put("ifConcern", false));
        // Each section is a separate object, so the sections share no state.
        for (String s : SECTIONS) {
            school.put(s, fields(new JSONObject()));
        }
        // Set after fields() because "type" is one of FIELDS and would otherwise be null. Only
        // eduInstitution carries the type.
        school.getJSONObject("eduInstitution").put("type", type);
        return school;
    }

    /**
     * Changes and returns the same object, so calls can be chained. JSONObject.put replaces an
     * existing key.
     */
    private static JSONObject fields(JSONObject o) throws Exception {
        // trim drops the trailing space before the string is split on single spaces.
        for (String f : FIELDS.trim().split(" ")) {
            o.put(f, JSONObject.NULL);
        }
        // Runs after FIELDS, so a key named in both would end up as an empty array.
        for (String l : LISTS) {
            o.put(l, new JSONArray());
        }
        return o;
    }

    /**
     * The home grid's schools module, and three universities (two in the US, one in the UK, one with an
     * engineering program) and a UK middle school.
     */
    static SchoolRoutes seed(Backends servers) throws Exception {
        // The three general seeds go to the REST server, while the schools go through
        // servers.schools.
        RestServer server = servers.rest;
        // A single module whose moduleName is the tile text SchoolScreen.open clicks.
        server.seed("edu/edumyfunctionmodule", new JSONObject().put("id", "3").put("moduleName", "国外院校").put("moduleType", "2"));
        // childrenList is null, so neither country has sub-areas.
        server.seed("sys/area/sysareacode", area("United States", "美国", US), area("United Kingdom", "英国", UK));
        // The ids "31" and "32" are the ones the universities list in fieldIds. For example,
        // Oxford has only "31" and Yale only "32".
        server.seed("eduInter/eduinterprogramfield", field("Engineering", "工程", "31"), field("Business", "商科", "32"));
        // The school() calls chain, and the routes object from the last call is returned. Harvard
        // alone gets an undergraduate department list. Eton is built without university(), so it
        // has no type, timesRank or fieldIds.
        return servers.schools
                .school(university(11, "Harvard University", "哈佛大学", US, 3, "31", "32")
                        .put("eduInterUndergraduateVoList", new JSONArray().put(new JSONObject()
                                .put("depName", "Engineering").put("depIntroduction", "SEAS").put("udId", 101))))
                .school(university(12, "Yale University", "耶鲁大学", US, 8, "32"))
                .school(university(13, "University of Oxford", "牛津大学", UK, 1, "31"))
                .school(new JSONObject().put("insId", 14).put("englishName", "Eton College").put("englishChinese", "伊顿公学")
                        .put("categories", new JSONArray().put("zx")).put("country", UK).put("countryEn", "UK")
                        .put("presentFlag", 2).put("schoolType", "2").put("schoolGroups", "2").put("classSize", "2"));
    }

    /** An account registered by phone as Register does it (SMS code, then add), of an ordinary user (source 1). */
    static void account(RestServer server, String userName, String password) throws Exception {
        // One fixed number, so lastCode(phone) reads the code that the sendSms call just before
        // produced.
        String phone = "13812345678";
        // Must precede the add, because the add carries the code this request makes the server
        // issue.
        RestBackend.post("edu/sms/basesmsinfo/sendSms", new JSONObject().put("telephone", phone));
        // Unlike App.register, this sends "source" as "1".
        RestBackend.post("edu/user/eduuserinfo/add", new JSONObject().put("userName", userName).put("password", password)
                .put("phonenumber", phone).put("identify", "1").put("source", "1").put("code", server.lastCode(phone)));
    }

    /** A logged-in user, as Login stores one (its login is FollowTest's). */
    static void loggedIn(App app, String accountId) {
        // Written straight into SPUtils, with no login request.
        SPUtils.put(app.app, "id", accountId);
        SPUtils.put(app.app, "source", "1");
        // The version is read from the running app, so it matches what the app computes for
        // itself.
        SPUtils.put(app.app, "version", GetCzz.getAppVersionName(app.app));
    }

    /**
     * Every university gets type 6 and the same student count, fee, international rate and faculty
     * ratio. Only the id, names, country, rank and fieldIds differ.
     */
    static JSONObject university(int id, String en, String zh, String country, int timesRank, String... fields) throws Exception {
        return new JSONObject().put("insId", id).put("englishName", en).put("englishChinese", zh)
                .put("categories", new JSONArray().put("ptbk")).put("type", 6).put("country", country)
                .put("countryEn", country.equals(US) ? "USA" : "UK").put("presentFlag", 2).put("timesRank", timesRank)
                .put("studentTotal", 20000).put("tuitionFee", 50000).put("internationRate", "12%")
                .put("facultyRatio", "1:7").put("fieldIds", new JSONArray(fields));
    }

    /**
     * Country entry keyed by area code.
     */
    private static JSONObject area(String en, String zh, String code) throws Exception {
        return new JSONObject().put("areaNameEn", en).put("areaName", zh).put("areaCode", code)
                .put("childrenList", JSONObject.NULL);
    }

    /**
     * Program field whose level, schoolType and diplomaType are all "1".
     */
    private static JSONObject field(String en, String zh, String id) throws Exception {
        return new JSONObject().put("nameEn", en).put("nameZh", zh).put("fieldId", id)
                .put("level", "1").put("schoolType", "1").put("diplomaType", "1");
    }

    /** The English names shown by the rows of a list. */
    static List<String> names(ListView list, int nameId) {
        // Rows are built fresh with row(), not read from the ListView's laid-out children.
        List<String> out = new ArrayList<>();
        ListAdapter adapter = list.getAdapter();
        // A null adapter ends the loop at once and yields an empty list.
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            // Trimmed, so spacing around a name does not affect comparisons.
            out.add(((TextView) row(list, i).findViewById(nameId)).getText().toString().trim());
        }
        return out;
    }

    /**
     * Builds a new view with no view to recycle, so it is not the child shown on screen. Taps on
     * it reach only the listeners the adapter sets. A null adapter throws NullPointerException
     * here.
     */
    static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    /** Taps the row of a filter list whose name is text. */
    static void pick(ListView list, String text) {
        // Only the first row whose name equals text exactly is tapped.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = row(list, i);
            TextView name = row.findViewById(R.id.name);
            if (name.getText().toString().equals(text)) {
                name.performClick();
                return;
            }
        }
        // Reached only when no row matched.
        throw new AssertionError("no row " + text);
    }

    /**
     * Taps the view with the given id on the screen.
     */
    static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
    }
}
