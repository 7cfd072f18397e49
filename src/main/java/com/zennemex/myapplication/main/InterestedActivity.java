/*
 * Opens one content screen chosen by name. onCreate reads the "type" extra, shows it as the header
 * title and keeps the "num" and "examType" extras when both are present. initFragment then builds
 * two parallel lists, fragments and tab titles, where the title at index i names the fragment at
 * index i. It puts the first fragment whose title equals type into the R.id.fragment container.
 * Most titles come from each fragment's getSign, while the exam-strategy screens are StrateyMian
 * instances labelled with fixed exam names and given the num and examType arguments. If no title
 * matches, only the no_data view is shown.
 */
package com.zennemex.myapplication.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.zennemex.community.examinationstrategy.StrateyMian;
import com.zennemex.community.learnoverseastudy.commonsense.CommonSense;
import com.zennemex.community.learnoverseastudy.encyclopediaentry.EncyclopediaEntry;
import com.zennemex.community.learnoverseastudy.extraordinary.Extraordinary;
import com.zennemex.community.learnoverseastudy.learningskills.LearningSkills;
import com.zennemex.community.learnoverseastudy.nationalsystem.NationalSystem;
import com.zennemex.community.learnoverseastudy.overseapeople.OverseaPeople;
import com.zennemex.community.learnoverseastudy.overseasreference.Reference;
import com.zennemex.community.learnoverseastudy.visaknowledge.VisaKonwledge;
import com.zennemex.community.onlinelecture.lecture.Lecture;
import com.zennemex.community.sayoverseastudy.heartsharing.HeartSharing;
import com.zennemex.community.sayoverseastudy.relativity.Relativity;
import com.zennemex.community.sayoverseastudy.studyabroad.StudyAbroad;
import com.zennemex.community.sayoverseastudy.utopia.Utopia;
import com.zennemex.community.onlinelecture.micro.Micro;
import com.zennemex.community.studyabroadnotice.briefed.FocusNews;
import com.zennemex.community.studyabroadnotice.briefed.Trends;
import com.zennemex.community.studyabroadnotice.briefed.Warning;
import com.zennemex.community.takingschools.compusgossip.CompusGossip;
import com.zennemex.community.takingschools.experience.Experience;
import com.zennemex.community.takingschools.questions.Questions;
import com.zennemex.community.visa.Visa;
import com.example.coffee.R;

import java.util.ArrayList;

public class InterestedActivity extends AppCompatActivity {
    /**
     * Screen name taken from the launching Intent; it both labels the header and selects which
     * fragment is shown.
     */
    private String type = "";
    private ImageView i_return;
    private ArrayList<Fragment> fragments;
    private ArrayList<String> tab_titile;
    private TextView title;
    /**
     * num and examType stay null unless the Intent carries both extras; they are then passed on
     * unchanged to every StrateyMian fragment.
     */
    private String num = null;
    private String examType = null;
    private TextView no_data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_interested);
        Intent intent = getIntent();
        //取出String数据
        this.type = intent.getStringExtra("type");
        // The two extras are only taken together. If either one is missing, neither field is set,
        // and bundle2 later carries null for both keys.
        if (intent.getStringExtra("num") != null && intent.getStringExtra("examType") != null) {
            this.num = intent.getStringExtra("num");
            this.examType = intent.getStringExtra("examType");
        }
        no_data = (TextView) findViewById(R.id.no_data);
        i_return = (ImageView) findViewById(R.id.i_return);
        // The back arrow just closes this activity.
        i_return.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        title = (TextView) findViewById(R.id.title);
        title.setText(type);
        // Must come after no_data is bound, because initFragment toggles its visibility.
        initFragment();
    }

    private void initFragment() {
        // This one Bundle instance is handed to every non-exam fragment, so each of them receives
        // "type" set to "1".
        Bundle bundle = new Bundle();
        bundle.putString("type", "1");
        // Arguments for the exam-strategy fragments only. All of them get the same num and
        // examType, so here the tab label is the only thing that tells them apart.
        Bundle bundle2 = new Bundle();
        bundle2.putString("num", num);
        bundle2.putString("examType", examType);
        fragments = new ArrayList<>();
        tab_titile = new ArrayList<>();
        // Each block adds the title and the fragment together, which keeps the two lists
        // index-aligned. Adding to one list without the other would make the lookup below show the
        // wrong fragment for a title.
        StudyAbroad studyAbroad = new StudyAbroad();
        tab_titile.add(studyAbroad.getSign());
        fragments.add(studyAbroad);
        studyAbroad.setArguments(bundle);//给fragment传值

        NationalSystem nationalSystem = new NationalSystem();
        tab_titile.add(nationalSystem.getSign());
        fragments.add(nationalSystem);
        nationalSystem.setArguments(bundle);

        LearningSkills learningSkills = new LearningSkills();
        tab_titile.add(learningSkills.getSign());
        fragments.add(learningSkills);
        learningSkills.setArguments(bundle);

        EncyclopediaEntry encyclopediaEntry = new EncyclopediaEntry();
        tab_titile.add(encyclopediaEntry.getSign());
        fragments.add(encyclopediaEntry);
        encyclopediaEntry.setArguments(bundle);

        OverseaPeople overseaPeople = new OverseaPeople();
        tab_titile.add(overseaPeople.getSign());
        fragments.add(overseaPeople);
        overseaPeople.setArguments(bundle);

        CommonSense commonSense = new CommonSense();
        tab_titile.add(commonSense.getSign());
        fragments.add(commonSense);
        commonSense.setArguments(bundle);

        Extraordinary extraordinary = new Extraordinary();
        tab_titile.add(extraordinary.getSign());
        fragments.add(extraordinary);
        extraordinary.setArguments(bundle);

        CompusGossip compusGossip = new CompusGossip();
        tab_titile.add(compusGossip.getSign());
        fragments.add(compusGossip);
        compusGossip.setArguments(bundle);

        Lecture lecture = new Lecture();
        tab_titile.add(lecture.getSign());
        fragments.add(lecture);
        lecture.setArguments(bundle);

        Micro micro = new Micro();
        tab_titile.add(micro.getSign());
        fragments.add(micro);
        micro.setArguments(bundle);

        FocusNews focusNews = new FocusNews();
        tab_titile.add(focusNews.getSign());
        fragments.add(focusNews);
        focusNews.setArguments(bundle);

        Warning warning = new Warning();
        tab_titile.add(warning.getSign());
        fragments.add(warning);
        warning.setArguments(bundle);

        Relativity relativity = new Relativity();
        tab_titile.add(relativity.getSign());
        fragments.add(relativity);
        relativity.setArguments(bundle);

        //考试攻略
        StrateyMian toefl = new StrateyMian();
        // These titles are literal strings rather than getSign results, so type must equal one of
        // them exactly, for example "TOEFL", to select that StrateyMian.
        tab_titile.add("TOEFL");
        fragments.add(toefl);
        toefl.setArguments(bundle2);


        StrateyMian ielts = new StrateyMian();
        tab_titile.add("IELTS");
        fragments.add(ielts);
        ielts.setArguments(bundle2);

        StrateyMian gre = new StrateyMian();
        tab_titile.add("GRE");
        fragments.add(gre);
        gre.setArguments(bundle2);

        StrateyMian gmat = new StrateyMian();
        tab_titile.add("GMAT");
        fragments.add(gmat);
        gmat.setArguments(bundle2);

        StrateyMian sat = new StrateyMian();
        tab_titile.add("SAT");
        fragments.add(sat);
        sat.setArguments(bundle2);

        StrateyMian act = new StrateyMian();
        tab_titile.add("ACT");
        fragments.add(act);
        act.setArguments(bundle2);

        StrateyMian ssat = new StrateyMian();
        tab_titile.add("SSAT");
        fragments.add(ssat);
        ssat.setArguments(bundle2);

        StrateyMian a_LEVEL = new StrateyMian();
        tab_titile.add("A-LEVEL");
        fragments.add(a_LEVEL);
        a_LEVEL.setArguments(bundle2);


        StrateyMian ap = new StrateyMian();
        tab_titile.add("AP");
        fragments.add(ap);
        ap.setArguments(bundle2);


        StrateyMian ib = new StrateyMian();
        tab_titile.add("IB");
        fragments.add(ib);
        ib.setArguments(bundle2);

        StrateyMian gcse = new StrateyMian();
        tab_titile.add("GCSE");
        fragments.add(gcse);
        gcse.setArguments(bundle2);

        StrateyMian bc = new StrateyMian();
        tab_titile.add("BC");
        fragments.add(bc);
        bc.setArguments(bundle2);

        StrateyMian vce = new StrateyMian();
        tab_titile.add("VCE");
        fragments.add(vce);
        vce.setArguments(bundle2);

        StrateyMian ncea = new StrateyMian();
        tab_titile.add("NCEA");
        fragments.add(ncea);
        ncea.setArguments(bundle2);

        HeartSharing heartSharing = new HeartSharing();
        tab_titile.add(heartSharing.getSign());
        fragments.add(heartSharing);
        heartSharing.setArguments(bundle);

        Utopia utopia = new Utopia();
        tab_titile.add(utopia.getSign());
        fragments.add(utopia);
        utopia.setArguments(bundle);

        Visa visa = new Visa();
        tab_titile.add(visa.getSign());
        fragments.add(visa);
        visa.setArguments(bundle);

        VisaKonwledge visaKonwledge = new VisaKonwledge();
        tab_titile.add(visaKonwledge.getSign());
        fragments.add(visaKonwledge);
        visaKonwledge.setArguments(bundle);

        Experience experience = new Experience();
        tab_titile.add(experience.getSign());
        fragments.add(experience);
        experience.setArguments(bundle);

        Questions questions = new Questions();
        tab_titile.add(questions.getSign());
        fragments.add(questions);
        questions.setArguments(bundle);

        Reference reference = new Reference();
        tab_titile.add(reference.getSign());
        fragments.add(reference);
        reference.setArguments(bundle);

        Trends trends = new Trends();
        tab_titile.add(trends.getSign());
        fragments.add(trends);
        trends.setArguments(bundle);

        //判断
        for (int i = 0; i < tab_titile.size(); i++) {
            // Titles are scanned in list order and the scan stops at the first match, so if two
            // fragments share a title the earlier one wins. Every fragment above is created even
            // though at most one is shown. For example, with type "GRE" and no earlier title equal
            // to it, the scan stops at the GRE entry and shows the gre StrateyMian carrying
            // bundle2.
            if (type.equals(tab_titile.get(i))) {
                no_data.setVisibility(View.GONE);
                FragmentManager fragmentManager = getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        /*对fragment transaction 的操作放在这里*/
                fragmentTransaction.replace(R.id.fragment, fragments.get(i)).commitAllowingStateLoss();
                break;
            } else {
                // The placeholder is made visible for each non-matching title met before a hit,
                // then hidden again on a match. With no match at all it stays visible and the
                // container is left empty.
                no_data.setVisibility(View.VISIBLE);
            }
        }
    }
}
