package com.zennemex.details;

import android.content.Context;

import com.zennemex.loginandregister.localpreservation.SPUtils;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

/** Test input: a school as detailAbroadSchool answers it (every field present, null when unset), a logged-in user. */
final class Schools {
    private static final String[] SECTIONS = {"eduInstitution", "eduInstUniversity", "eduInstUniversityGlance",
            "eduInstUniversityApplication", "eduInstUniversityDateEarly", "eduInstUniversityDateForAutumn",
            "eduInstUniversityDateForFall", "eduInstUniversityStrengths"};
    private static final String[] LISTS = {"agreementUniversitiesList", "chinaAgentList", "chineseSchoolList",
            "degreeInstList", "degreeInstitutionList", "degreeOtherInstList", "partnershipList", "pathwayInstitutionList",
            "schoolDepartList", "transferNameList"};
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

    /** A school of the given type (6 university … 11 language school) with every section's fields null. */
    static JSONObject school(String insId, String type) throws Exception {
        JSONObject school = fields(new JSONObject().put("insId", insId).put("flowStatisticsCount", 7).put("ifConcern", false));
        for (String s : SECTIONS) {
            school.put(s, fields(new JSONObject()));
        }
        school.getJSONObject("eduInstitution").put("type", type);
        return school;
    }

    private static JSONObject fields(JSONObject o) throws Exception {
        for (String f : FIELDS.trim().split(" ")) {
            o.put(f, JSONObject.NULL);
        }
        for (String l : LISTS) {
            o.put(l, new JSONArray());
        }
        return o;
    }

    static void logIn(String accountId) {
        Context app = RuntimeEnvironment.getApplication();
        SPUtils.put(app, "id", accountId);
        SPUtils.put(app, "source", "1");
    }
}
