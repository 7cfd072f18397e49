/*
 * Wires each entry view in the layout to the activity at the same index of a parallel array, and
 * runs logout behind a confirm dialog. Logout clears saved preferences and the user id. It then
 * asks the IM client to log out when its socket is connected, or calls onLoginOut directly. The
 * fragment registers with the logout callback manager in onCreateView and removes itself in
 * onDestroy, so a logout reported there also opens the login page.
 */
package com.zennemex.Me;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.zennemex.Me.mecard.academicexperience.Acadmic;
import com.zennemex.Me.mecard.awardandsjills.AwardAndSkills;
import com.zennemex.Me.mecard.educational.Educational;
import com.zennemex.Me.mecard.examinationresults.ExaminationResults;
import com.zennemex.Me.mecard.extracurricular.Extracurricular;
import com.zennemex.Me.mecard.historicalmoment.HistoricalMoment;
import com.zennemex.Me.mecard.libraryexternal.External;
import com.zennemex.Me.mecard.offer.Offer;
import com.zennemex.Me.mecard.workexperience.Work;
import com.zennemex.Me.myservice.powers.Powers;
import com.zennemex.Me.myservice.studyabroad.Management;
import com.zennemex.Me.myservice.studyschedule.Schedule;
import com.zennemex.Me.notice.Comment_notice;
import com.zennemex.Me.notice.Dynamic_notice;
import com.zennemex.Me.notice.Praise_notice;
import com.zennemex.Me.notice.Release_notice;
import com.zennemex.Me.notice.Sys_notice;
import com.zennemex.dialog.Dialog_normal;
import com.zennemex.loginandregister.localpreservation.SPUtils;
import com.zennemex.loginandregister.localpreservation.User;
import com.zennemex.loginandregister.login.Login;
import com.zennemex.myapplication.my.follow.FollowActivity;
import com.zennemex.myapplication.my.information.InformationActivity;
import com.zennemex.myapplication.my.mecard.CardPerfectionActivity;
import com.zennemex.myapplication.my.post.MyCollectionActivity;
import com.zennemex.myapplication.myservice.coffeebean.CoffeeBeanActivity;
import com.zennemex.myapplication.myservice.mybudget.MyBudgetActivity;
import com.zennemex.myapplication.myservice.mycourse.MyCourseActivity;
import com.example.coffee.R;
import com.eldanix.base.QDClient;
import com.eldanix.base.client.QDIMClient;
import com.eldanix.base.callback.QDLoginOutCallBack;
import com.eldanix.base.callback.QDLoginOutCallBackManager;

/*
 * 普通用户的"我的"页面: entries to the user's own pages (profile, card sections, follows,
 * collections, services, notices, settings) and logout, the same way as Me_home_bus.
 */
public class main_fragmentMe extends Fragment implements QDLoginOutCallBack {
    /**
     * ENTRIES[i] opens PAGES[i], so both arrays keep the same order and length, 29 each. A new
     * entry needs inserting at the same index in both, since the loop runs over ENTRIES and reads
     * PAGES by that index.
     */
    private static final int[] ENTRIES = {R.id.me_information, R.id.me_card, R.id.me_educational,
            R.id.me_acadmic, R.id.me_award, R.id.me_results, R.id.me_extracurricular, R.id.me_historical,
            R.id.me_external, R.id.me_offer, R.id.me_work, R.id.me_follow, R.id.me_collection,
            R.id.me_course, R.id.me_coffee, R.id.me_budget, R.id.me_schedule, R.id.me_powers,
            R.id.me_management, R.id.me_sys_notice, R.id.me_comment_notice, R.id.me_praise_notice,
            R.id.me_release_notice, R.id.me_dynamic_notice, R.id.me_account_safe, R.id.me_password,
            R.id.me_phone_verification, R.id.me_notice_set, R.id.me_about};
    private static final Class<?>[] PAGES = {InformationActivity.class, CardPerfectionActivity.class,
            Educational.class, Acadmic.class, AwardAndSkills.class, ExaminationResults.class,
            Extracurricular.class, HistoricalMoment.class, External.class, Offer.class, Work.class,
            FollowActivity.class, MyCollectionActivity.class, MyCourseActivity.class,
            CoffeeBeanActivity.class, MyBudgetActivity.class, Schedule.class, Powers.class,
            Management.class, Sys_notice.class, Comment_notice.class, Praise_notice.class,
            Release_notice.class, Dynamic_notice.class, Account_safe.class, ReSetPassword_Pass.class,
            Phone_verification.class, Msg_notice_set.class, About.class};
    private Dialog_normal dialog_normal;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.main_fragment_me, container, false);
        for (int i = 0; i < ENTRIES.length; i++) {
            // Copied into a final local on each pass, so each listener keeps its own page.
            final Class<?> page = PAGES[i];
            view.findViewById(ENTRIES[i]).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getActivity() supplies the context, and the page starts with no extras.
                    startActivity(new Intent(getActivity(), page));
                }
            });
        }
        //退出
        view.findViewById(R.id.exit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new dialog is made per tap; the field holds the latest one so both button
                // listeners dismiss the dialog that is showing.
                dialog_normal = new Dialog_normal(getActivity(), R.style.MyDialogStyle);
                dialog_normal.setInfo("提示", "确认退出登录");
                dialog_normal.setListenerNo(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog_normal.dismiss();
                    }
                });
                dialog_normal.setListenerYes(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog_normal.dismiss();
                        // Local login data is cleared before the IM logout, so it is gone
                        // whichever branch runs below.
                        SPUtils.clear(getContext());
                        User.id = "";
                        // When connected, the login page opens only once the logout comes back
                        // through the callback manager; otherwise onLoginOut runs at once.
                        if (QDIMClient.getInstance().isSocketConnect()) {
                            QDClient.getInstance().loginOut();
                        } else {
                            onLoginOut();
                        }
                    }
                });
                dialog_normal.show();
            }
        });
        // Registered on each view creation; the connected branch above depends on this to reach
        // onLoginOut.
        QDLoginOutCallBackManager.getInstance().setCallBack(this);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removed here rather than in onDestroyView, so the callback stays registered until the
        // fragment itself is destroyed.
        QDLoginOutCallBackManager.getInstance().removeCallBack(this);
    }

    @Override
    public void onLoginOut() {
        Intent intent = new Intent(getContext(), Login.class);
        intent.putExtra("type", "1");
        startActivity(intent);
    }

    @Override
    public void onKickOut(int i) {
    }
}
