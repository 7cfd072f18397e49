package com.zennemex.myapplication.school.details;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.appcompat.app.AppCompatActivity;
import com.zennemex.institutions.subpage.Preparatory;
import com.zennemex.myapplication.school.details.address.AddressFragment;
import com.zennemex.myapplication.school.details.admission.AdmissionFragment;
import com.zennemex.myapplication.school.details.advantage.AdvantageFragment;
import com.zennemex.myapplication.school.details.application.ApplicationFragment;
import com.zennemex.myapplication.school.details.contact.ContactFragment;
import com.zennemex.myapplication.school.details.course.CourseFragment;
import com.zennemex.myapplication.school.details.date.DateFragment;
import com.zennemex.myapplication.school.details.depinformation.DepinformationFragment;
import com.zennemex.myapplication.school.details.facilities.SchfacilitiesFragment;
import com.zennemex.myapplication.school.details.frist.FirstFragment;
import com.zennemex.myapplication.school.details.graduation.GraduationFragment;
import com.zennemex.myapplication.school.details.preparatory.PreparatoryFragment;
import com.zennemex.myapplication.school.details.quickly.QuicklyFragment;
import com.zennemex.myapplication.school.details.transfer.TransferFragment;
import com.example.coffee.R;
import org.json.JSONObject;

/**
 * Detail screen made of collapsible sections. Each section pairs a header view whose top is the
 * scroll target (e.g. kcjs), a container whose GONE state means closed (e.g. l_kcjs), and an arrow
 * image set to jt_up when the section opens (e.g. kcjs_jt).
 */
public class SchoolDetailsActivity extends AppCompatActivity {
    /**
     * One fragment class backs three sections: yxxx_fragment goes into frame_depinformation,
     * yyyk_fragment into frame_lanproject and yjfx_fragment into frame_graduate.
     */
    private DepinformationFragment yxxx_fragment, yyyk_fragment, yjfx_fragment;
    private DateFragment date_fragment;
    private RelativeLayout zyrq, byqk;
    private PopupWindow pop;
    /**
     * insId and type_num are copied into the arguments of both Preparatory fragments under "insId"
     * and "jgtype".
     */
    private String type_num = "", insId;
    /**
     * This is compared only with "中学" below. With this default, btn_xxdz and btn_xxys open their
     * own sections rather than the alternate ones.
     */
    private String school_type = "大学";
    private AdvantageFragment advantage_frgment;
    private AddressFragment address_fragment;
    private ApplicationFragment application_fragment;
    private QuicklyFragment quickly_frgment;
    /**
     * transfer_fragment fills frame_zx. transfer_fragment2 is a separate instance for frame_zx2,
     * because the FragmentManager refuses to add one instance twice.
     */
    private TransferFragment transfer_fragment, transfer_fragment2;
    private FirstFragment first_frgment;
    private GraduationFragment graduation_fragment;
    private PreparatoryFragment preparatory_fragment2;
    private SchfacilitiesFragment schfacilities_fragment;
    private Preparatory preparatory, preparatory2;
    private ContactFragment contact_fragment;
    private RelativeLayout mk, kcjs, rxyq, hdtg, qt, l_mk, l_kcjs, l_rxyq, l_hdtg, l_qt, l_zyrq, l_byqk, l_zx, l_bklqsj, l_bksqy, l_lxdyb, l_zslxfs;
    private CourseFragment course_fragment;
    private AdmissionFragment admission_fragment;
    /**
     * Passed to DateFragment as a string by both btn_zyrq entries.
     */
    private JSONObject object;
    private ScrollView scro;
    private RelativeLayout zslxfs, lxdyb, zx, xxkl, bklqsj, bksqy;
    private LinearLayout l_jj;
    private RelativeLayout xxjj;
    private RelativeLayout xxdz, xxys, xxss, yxxx, yjszy, ykyyxm;
    private ImageView mk_jt, kcjs_jt, zx_jt, rxyq_jt, hdtg_jt, zslxfs_jt, bklqsj_jt, bksqy_jt, zyrq_jt, byqk_jt, qt_jt, jj_jt, xxdz_jt, xxkl_jt, yjszy_jt, ykyyxm_jt, lxdyb_jt, yxxx_jt, xxys_jt, xxss_jt;
    /**
     * Each use assigns a fresh Bundle, so every fragment keeps the one it was given; the field
     * holds only the latest.
     */
    private Bundle bundle = null;
    private RelativeLayout l_xxys, l_xxdz, l_xxss, l_xxkl, l_ykyyxm, l_yjszy, l_yxxx;

/**
 * Inner class, so the handlers can reach the activity's views, fragments and pop directly.
 */
class   PopClickListener implements View.OnClickListener {
    // Each menu entry expands its section (adding its fragment on first open) and scrolls to it.
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_mk:
                // post() puts the work on the UI thread's queue, so pop.dismiss() below runs first
                // and the section opens only after the popup has closed.
                scro.post(new Runnable() {
                    @Override
                    public void run() {
                        // This only opens. Tapping an already open section leaves it open and just
                        // scrolls.
                        if (l_mk.getVisibility() == View.GONE) {
                            l_mk.setVisibility(View.VISIBLE);
                            mk_jt.setImageDrawable(getResources().getDrawable(R.drawable.jt_up));
                        }
                        WindowManager manager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
                        final Display d = manager.getDefaultDisplay();
                        // The 100 ms delay lets the newly visible container lay out before
                        // getTop() is read. Scrolling at once would use positions from before the
                        // change.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // Target Y = header top − scroll view height + display height −
                                // 340. If the scroll view is 340 px shorter than the display, the
                                // last three terms cancel and the header lands at the top edge.
                                // For example, top 2000, view 1580 and display 1920 give 2000 −
                                // 1580 + 1920 − 340 = 2000. ScrollView clamps out-of-range
                                // targets, so a header near either end scrolls only as far as the
                                // content allows.
                                scro.smoothScrollTo(0, mk.getTop() - scro.getMeasuredHeight() + d.getHeight() - 340);
                            }
                        }, 100);
                    }
                });

                // Runs before the posted Runnable above.
                pop.dismiss();
                break;
            case R.id.btn_kcjs:
                scro.post(new Runnable() {
                    @Override
                    public void run() {
                        // A new instance is created on every tap, but it is added only while the
                        // section is closed. Otherwise it is never attached, yet the field still
                        // points to it.
                        course_fragment = new CourseFragment();
                        WindowManager manager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
                        final Display d = manager.getDefaultDisplay();
                        // The GONE check is what stops repeat taps from adding a second
                        // CourseFragment to frame_course. If the section is hidden again
                        // elsewhere, the next tap adds another one.
                        if (l_kcjs.getVisibility() == View.GONE) {
                            // commitAllowingStateLoss() avoids an IllegalStateException when the
                            // tap lands after the activity has saved its state. A transaction
                            // committed that way is not kept if the activity is later restored.
                            // The commit is also asynchronous, which is one reason the scroll
                            // below waits.
                            getSupportFragmentManager().beginTransaction().add(R.id.frame_course, course_fragment).commitAllowingStateLoss();
                            l_kcjs.setVisibility(View.VISIBLE);
                            kcjs_jt.setImageDrawable(getResources().getDrawable(R.drawable.jt_up));

                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    scro.smoothScrollTo(0, kcjs.getTop() - scro.getMeasuredHeight() +d.getHeight() - 340);
                                }
                            }, 100);
                        } else {
                            // The section is already laid out, so the scroll runs without the
                            // delay.
                            scro.smoothScrollTo(0, kcjs.getTop() - scro.getMeasuredHeight() + d.getHeight() - 340);
                        }
                    }
                });
                pop.dismiss();
                break;
            case R.id.btn_hdtg:
                scro.post(new Runnable() {
                    @Override
                    public void run() {
                        preparatory = new Preparatory();
                        WindowManager manager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
                        final Display d = manager.getDefaultDisplay();
                        bundle = new Bundle();
                        // The arguments are "type", "insId" and "jgtype". This entry uses type "2"
                        // in frame_hdtg; btn_qts uses "4" in frame_qt.
                        bundle.putString("type", "2");
                        bundle.putString("insId", insId);
                        bundle.putString("jgtype", type_num);
                        // Arguments are set before the add, while the fragment is not yet
                        // attached.
                        preparatory.setArguments(bundle);
                        if (l_hdtg.getVisibility() == View.GONE) {
                            getSupportFragmentManager().beginTransaction().add(R.id.frame_hdtg, preparatory).commitAllowingStateLoss();
                            l_hdtg.setVisibility(View.VISIBLE);
                            hdtg_jt.setImageDrawable(getResources().getDrawable(R.drawable.jt_up));
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    scro.smoothScrollTo(0, hdtg.getTop() - scro.getMeasuredHeight() + d.getHeight() - 340);
                                }
                            }, 100);
                        } else {
                            scro.smoothScrollTo(0, hdtg.getTop() - scro.getMeasuredHeight() + d.getHeight() - 340);
                        }
                    }
                });
                pop.dismiss();
                break;
            case R.id.btn_qts:
                scro.post(new Runnable() {
                    @Override
                    public void run() {
                        WindowManager manager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
                        final Display d = manager.getDefaultDisplay();
                        preparatory2 = new Preparatory();
                        bundle = new Bundle();
                        // Same fragment class as btn_hdtg. It is distinguished by type "4", its
                        // own field preparatory2 and its own container.
                        bundle.putString("type", "4");
                        bundle.putString("insId", insId);
                        bundle.putString("jgtype", type_num);
                        preparatory2.setArguments(bundle);
                        if (l_qt.getVisibility() == View.GONE) {
                            getSupportFragmentManager().beginTransaction().add(R.id.frame_qt, preparatory2).commitAllowingStateLoss();
                            l_qt.setVisibility(View.VISIBLE);
                            qt_jt.setImageDrawable(getResources().getDrawable(R.drawable.jt_up));
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    scro.smoothScrollTo(0, qt.getTop() - scro.getMeasuredHeight() + d.getHeight() - 340);
                                }
                            }, 100);
                        } else {
                            scro.smoothScrollTo(0, qt.getTop() - scro.getMeasuredHeight() + d.getHeight() - 340);
                        }
                    }
                });
                pop.dismiss();
                break;
            case R.id.btn_bksqyq:
                scro.post(new Runnable() {
                    @Override
                    public void run() {
                        application_fragment = new ApplicationFragment();
                        WindowManager manager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
                        final Display d = manager.getDefaultDisplay();
                        if (l_bksqy.getVisibility() == View.GONE) {
                            getSupportFragmentManager().beginTransaction().add(R.id.frame_bksqy, application_fragment).commitAllowingStateLoss();
                            l_bksqy.setVisibility(View.VISIBLE);
                            bksqy_jt.setImageDrawable(getResources().getDrawable(R.drawable.jt_up));
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    scro.smoothScrollTo(0, bksqy.getTop() - scro.getMeasuredHeight() + d.getHeight() - 340);
                                }
                            }, 100);
                        } else {
                            scro.smoothScrollTo(0, bksqy.getTop() - scro.getMeasuredHeight() + d.getHeight() - 340);
                        }
                    }
                });
                pop.dismiss();
                break;
            case R.id.btn_bklqsj:
                scro.post(new Runnable() {
                    @Override
                    public void run() {
                        admission_fragment = new AdmissionFragment();
                        WindowManager manager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
                        final Display d = manager.getDefaultDisplay();
                        if (l_bklqsj.getVisibility() == View.GONE) {
                            getSupportFragmentManager().beginTransaction().add(R.id.frame_bklqsj, admission_fragment).commitAllowingStateLoss();
                            l_bklqsj.setVisibility(View.VISIBLE);
                            bklqsj_jt.setImageDrawable(getResources().getDrawable(R.drawable.jt_up));
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {

                                    scro.smoothScrollTo(0, bklqsj.getTop() - scro.getMeasuredHeight() + d.getHeight() - 340);
                                }
                            }, 100);
                        } else {
                            scro.smoothScrollTo(0, bklqsj.getTop() - scro.getMeasuredHeight() + d.getHeight() - 340);
                        }
                    }
                });
                pop.dismiss();
                break;
            // Each cancel id only closes the popup; this one listener handles all of them.
            case R.id.btn_cancel:
                pop.dismiss();
                break;
            case R.id.btn_cancel2:
                pop.dismiss();
                break;
            case R.id.btn_cancel3:
                pop.dismiss();
                break;
            case R.id.btn_cancel4:
                pop.dismiss();
                break;
            case R.id.btn_cancel5:
                pop.dismiss();
                break;
            case R.id.btn_cancel6:
                pop.dismiss();
                break;
            case R.id.btn_byqk:
                scro.post(new Runnable() {
                    @Override
                    public void run() {
                        graduation_fragment = new GraduationFragment();
                        WindowManager manager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
                        final Display d = manager.getDefaultDisplay();
                        if (l_byqk.getVisibility() == View.GONE) {
                            getSupportFragmentManager().beginTransaction().add(R.id.frame_graduation, graduation_fragment).commitAllowingStateLoss();
                            l_byqk.setVisibility(View.VISIBLE);
                            byqk_jt.setImageDrawable(getResources().getDrawable(R.drawable.jt_up));
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    scro.smoothScrollTo(0, byqk.getTop() - scro.getMeasuredHeight() + d.getHeight() - 340);
                                }
                            }, 100);
                        } else {
                            scro.smoothScrollTo(0, byqk.getTop() - scro.getMeasuredHeight() + d.getHeight() - 340);
                        }
                    }
                });
                pop.dismiss();
                break;
            case R.id.btn_zx:
                scro.post(new Runnable() {
                    @Override
                    public void run() {
                        transfer_fragment = new TransferFragment();
                        WindowManager manager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
                        final Display d = manager.getDefaultDisplay();
                        if (l_zx.getVisibility() == View.GONE) {
                            getSupportFragmentManager().beginTransaction().add(R.id.frame_zx, transfer_fragment).commitAllowingStateLoss();
                            l_zx.setVisibility(View.VISIBLE);
                            zx_jt.setImageDrawable(getResources().getDrawable(R.drawable.jt_up));
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    scro.smoothScrollTo(0, zx.getTop() - scro.getMeasuredHeight() + d.getHeight() - 340);
                                }
                            }, 100);
                        } else {
                            scro.smoothScrollTo(0, zx.getTop() - scro.getMeasuredHeight() + d.getHeight() - 340);
                        }
                    }
                });
                pop.dismiss();
                break;
            case R.id.btn_lxfs:
                scro.post(new Runnable() {
                    @Override
                    public void run() {
                        contact_fragment = new ContactFragment();
                        WindowManager manager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
                        final Display d = manager.getDefaultDisplay();
                        if (l_zslxfs.getVisibility() == View.GONE) {
                            // setType runs before the fragment is added, and only on first open.
                            // The same ContactFragment class also backs the rxyq section with
                            // setType("rxyq").
                            setType("zslxfs");
                            getSupportFragmentManager().beginTransaction().add(R.id.frame_zslxfs, contact_fragment).commitAllowingStateLoss();
                            l_zslxfs.setVisibility(View.VISIBLE);
                            zslxfs_jt.setImageDrawable(getResources().getDrawable(R.drawable.jt_up));
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    scro.smoothScrollTo(0, zslxfs.getTop() - scro.getMeasuredHeight() + d.getHeight() - 340);
                                }
                            }, 100);
                        } else {
                            scro.smoothScrollTo(0, zslxfs.getTop() - scro.getMeasuredHeight() + d.getHeight() - 340);
                        }
                    }
                });
                pop.dismiss();
                break;
            case R.id.btn_zyrq:
                scro.post(new Runnable() {
                    @Override
                    public void run() {
                        date_fragment = new DateFragment();
                        bundle = new Bundle();
                        // Bundle has no slot for a JSONObject, so the object travels as its JSON
                        // text. object must be set before btn_zyrq or btn_zyrq2 is tapped, because
                        // toString() on null throws a NullPointerException.
                        bundle.putString("object", object.toString());

                        date_fragment.setArguments(bundle);
                        WindowManager manager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
                        final Display d = manager.getDefaultDisplay();
                        if (l_zyrq.getVisibility() == View.GONE) {
                            // btn_zyrq and btn_zyrq2 run identical code; both open the zyrq
                            // section in frame_date with setType("zx").
                            setType("zx");
                            getSupportFragmentManager().beginTransaction().add(R.id.frame_date, date_fragment).commitAllowingStateLoss();
                            l_zyrq.setVisibility(View.VISIBLE);
                            zyrq_jt.setImageDrawable(getResources().getDrawable(R.drawable.jt_up));
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    scro.smoothScrollTo(0, zyrq.getTop() - scro.getMeasuredHeight() + d.getHeight() - 340);
                                }
                            }, 100);
                        } else {
                            scro.smoothScrollTo(0, zyrq.getTop() - scro.getMeasuredHeight() + d.getHeight() - 340);
                        }
                    }
                });
                pop.dismiss();
                break;
            case R.id.btn_zyrq2:
                scro.post(new Runnable() {
                    @Override
                    public void run() {
                        date_fragment = new DateFragment();
                        bundle = new Bundle();
                        bundle.putString("object", object.toString());

                        date_fragment.setArguments(bundle);
                        WindowManager manager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
                        final Display d = manager.getDefaultDisplay();
                        if (l_zyrq.getVisibility() == View.GONE) {
                            setType("zx");
                            getSupportFragmentManager().beginTransaction().add(R.id.frame_date, date_fragment).commitAllowingStateLoss();
                            l_zyrq.setVisibility(View.VISIBLE);
                            zyrq_jt.setImageDrawable(getResources().getDrawable(R.drawable.jt_up));
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    scro.smoothScrollTo(0, zyrq.getTop() - scro.getMeasuredHeight() + d.getHeight() - 340);
                                }
                            }, 100);
                        } else {
                            scro.smoothScrollTo(0, zyrq.getTop() - scro.getMeasuredHeight() + d.getHeight() - 340);
                        }
                    }
                });
                pop.dismiss();
                break;
            case R.id.btn_lxdyb:
                scro.post(new Runnable() {
                    @Override
                    public void run() {
                        first_frgment = new FirstFragment();
                        WindowManager manager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
                        final Display d = manager.getDefaultDisplay();
                        if (l_lxdyb.getVisibility() == View.GONE) {
                            getSupportFragmentManager().beginTransaction().add(R.id.frame_first, first_frgment).commitAllowingStateLoss();
                            l_lxdyb.setVisibility(View.VISIBLE);
                            lxdyb_jt.setImageDrawable(getResources().getDrawable(R.drawable.jt_up));
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    scro.smoothScrollTo(0, lxdyb.getTop() - scro.getMeasuredHeight() + d.getHeight() - 340);
                                }
                            }, 100);
                        } else {
                            scro.smoothScrollTo(0, lxdyb.getTop() - scro.getMeasuredHeight() + d.getHeight() - 340);
                        }
                    }
                });
                pop.dismiss();
                break;
            case R.id.btn_xxdz:
                scro.post(new Runnable() {
                    @Override
                    public void run() {
                        address_fragment = new AddressFragment();
                        schfacilities_fragment = new SchfacilitiesFragment();
                        WindowManager manager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
                        final Display d = manager.getDefaultDisplay();
                        // When school_type is "中学", this entry opens the xxss section
                        // (SchfacilitiesFragment in frame_schfacilities) instead of xxdz. For any
                        // other value it opens xxdz with AddressFragment.
                        if (school_type.equals("中学")) {
                            if (l_xxss.getVisibility() == View.GONE) {
                                getSupportFragmentManager().beginTransaction().add(R.id.frame_schfacilities, schfacilities_fragment).commitAllowingStateLoss();
                                l_xxss.setVisibility(View.VISIBLE);
                                xxss_jt.setImageDrawable(getResources().getDrawable(R.drawable.jt_up));
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        scro.smoothScrollTo(0, xxss.getTop() - scro.getMeasuredHeight() + d.getHeight() - 340);
                                    }
                                }, 100);
                            } else {
                                scro.smoothScrollTo(0, xxss.getTop() - scro.getMeasuredHeight() + d.getHeight() - 340);
                            }
                        } else {
                            // This branch shares l_xxdz and frame_xxdz with the "中学" branch of
                            // btn_xxys. Whichever entry opens xxdz first adds the only
                            // AddressFragment, and the other then just scrolls.
                            if (l_xxdz.getVisibility() == View.GONE) {
                                getSupportFragmentManager().beginTransaction().add(R.id.frame_xxdz, address_fragment).commitAllowingStateLoss();
                                l_xxdz.setVisibility(View.VISIBLE);
                                xxdz_jt.setImageDrawable(getResources().getDrawable(R.drawable.jt_up));
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        scro.smoothScrollTo(0, xxdz.getTop() - scro.getMeasuredHeight() + d.getHeight() - 340);
                                    }
                                }, 100);
                            } else {
                                scro.smoothScrollTo(0, xxdz.getTop() - scro.getMeasuredHeight() + d.getHeight() - 340);
                            }
                        }

                    }
                });
                pop.dismiss();
                break;
            case R.id.btn_xxkl:
                scro.post(new Runnable() {
                    @Override
                    public void run() {
                        quickly_frgment = new QuicklyFragment();
                        preparatory_fragment2 = new PreparatoryFragment();
                        transfer_fragment2 = new TransferFragment();
                        WindowManager manager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
                        final Display d = manager.getDefaultDisplay();
                        // Three separate transactions fill frame_zx2, frame_preparatory2 and
                        // frame_quickly, in that order. The single l_xxkl check guards all three.
                        if (l_xxkl.getVisibility() == View.GONE) {
                            getSupportFragmentManager().beginTransaction().add(R.id.frame_zx2, transfer_fragment2).commitAllowingStateLoss();
                            getSupportFragmentManager().beginTransaction().add(R.id.frame_preparatory2, preparatory_fragment2).commitAllowingStateLoss();
                            getSupportFragmentManager().beginTransaction().add(R.id.frame_quickly, quickly_frgment).commitAllowingStateLoss();
                            l_xxkl.setVisibility(View.VISIBLE);
                            xxkl_jt.setImageDrawable(getResources().getDrawable(R.drawable.jt_up));
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    scro.smoothScrollTo(0, xxkl.getTop() - scro.getMeasuredHeight() + d.getHeight() - 340);
                                }
                            }, 100);
                        } else {
                            scro.smoothScrollTo(0, xxkl.getTop() - scro.getMeasuredHeight() + d.getHeight() - 340);
                        }
                    }
                });
                pop.dismiss();
                break;
            case R.id.btn_yjfx:
                scro.post(new Runnable() {
                    @Override
                    public void run() {
                        yjfx_fragment = new DepinformationFragment();
                        WindowManager manager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
                        final Display d = manager.getDefaultDisplay();
                        if (l_yjszy.getVisibility() == View.GONE) {
                            setType("yjszy");
                            getSupportFragmentManager().beginTransaction().add(R.id.frame_graduate, yjfx_fragment).commitAllowingStateLoss();
                            l_yjszy.setVisibility(View.VISIBLE);
                            yjszy_jt.setImageDrawable(getResources().getDrawable(R.drawable.jt_up));
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    scro.smoothScrollTo(0, yjszy.getTop() - scro.getMeasuredHeight() + d.getHeight() - 340);
                                }
                            }, 100);
                        } else {
                            scro.smoothScrollTo(0, yjszy.getTop() - scro.getMeasuredHeight() + d.getHeight() - 340);
                        }
                    }
                });
                pop.dismiss();
                break;
            case R.id.btn_xxys:
                scro.post(new Runnable() {
                    @Override
                    public void run() {
                        advantage_frgment = new AdvantageFragment();
                        address_fragment = new AddressFragment();
                        WindowManager manager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
                        final Display d = manager.getDefaultDisplay();
                        // When school_type is "中学", this entry opens the xxdz address section, the
                        // one btn_xxdz opens for other school types. Otherwise it opens xxys with
                        // AdvantageFragment.
                        if (school_type.equals("中学")) {
                            if (l_xxdz.getVisibility() == View.GONE) {
                                getSupportFragmentManager().beginTransaction().add(R.id.frame_xxdz, address_fragment).commitAllowingStateLoss();
                                l_xxdz.setVisibility(View.VISIBLE);
                                xxdz_jt.setImageDrawable(getResources().getDrawable(R.drawable.jt_up));
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        scro.smoothScrollTo(0, xxdz.getTop() - scro.getMeasuredHeight() + d.getHeight() - 340);
                                    }
                                }, 100);
                            } else {
                                scro.smoothScrollTo(0, xxdz.getTop() - scro.getMeasuredHeight() + d.getHeight() - 340);
                            }
                        } else {
                            if (l_xxys.getVisibility() == View.GONE) {
                                getSupportFragmentManager().beginTransaction().add(R.id.frame_advantage, advantage_frgment).commitAllowingStateLoss();
                                l_xxys.setVisibility(View.VISIBLE);

                                xxys_jt.setImageDrawable(getResources().getDrawable(R.drawable.jt_up));

                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        scro.smoothScrollTo(0, xxys.getTop() - scro.getMeasuredHeight() + d.getHeight() - 340);
                                    }
                                }, 100);

                            } else {
                                scro.smoothScrollTo(0, xxys.getTop() - scro.getMeasuredHeight() + d.getHeight() - 340);
                            }
                        }
                    }
                });
                pop.dismiss();
                break;
            case R.id.btn_xxjj:
                scro.post(new Runnable() {
                    @Override
                    public void run() {
                        // No fragment is involved here; l_jj is only shown.
                        if (l_jj.getVisibility() == View.GONE) {
                            l_jj.setVisibility(View.VISIBLE);
                            jj_jt.setImageDrawable(getResources().getDrawable(R.drawable.jt_up));
                        }
                        WindowManager manager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
                        final Display d = manager.getDefaultDisplay();
                        // This scrolls straight away with no 100 ms wait, even when l_jj has only
                        // just been made visible.
                        scro.smoothScrollTo(0, xxjj.getTop() - scro.getMeasuredHeight() + d.getHeight() - 340);
                    }
                });
                pop.dismiss();
                break;
            case R.id.btn_yqfs:
                scro.post(new Runnable() {
                    @Override
                    public void run() {
                        contact_fragment = new ContactFragment();
                        WindowManager manager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
                        final Display d = manager.getDefaultDisplay();

                        if (l_rxyq.getVisibility() == View.GONE) {
                            // Same ContactFragment class as btn_lxfs, but it goes into
                            // frame_contact with setType("rxyq").
                            setType("rxyq");
                            getSupportFragmentManager().beginTransaction().add(R.id.frame_contact, contact_fragment).commitAllowingStateLoss();
                            l_rxyq.setVisibility(View.VISIBLE);
                            rxyq_jt.setImageDrawable(getResources().getDrawable(R.drawable.jt_up));
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    scro.smoothScrollTo(0, rxyq.getTop() - scro.getMeasuredHeight() + d.getHeight() - 340);
                                }
                            }, 100);
                        } else {
                            scro.smoothScrollTo(0, rxyq.getTop() - scro.getMeasuredHeight() + d.getHeight() - 340);
                        }
                    }
                });
                pop.dismiss();
                break;
            case R.id.btn_ykyy:
                // Unlike btn_ykxm, this entry calls setType("ykyyxm") on every tap and before the
                // post, not only when the section first opens.
                setType("ykyyxm");
                scro.post(new Runnable() {
                    @Override
                    public void run() {
                        yyyk_fragment = new DepinformationFragment();
                        WindowManager manager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
                        final Display d = manager.getDefaultDisplay();
                        if (l_ykyyxm.getVisibility() == View.GONE) {
                            getSupportFragmentManager().beginTransaction().add(R.id.frame_lanproject, yyyk_fragment).commitAllowingStateLoss();
                            l_ykyyxm.setVisibility(View.VISIBLE);
                            ykyyxm_jt.setImageDrawable(getResources().getDrawable(R.drawable.jt_up));

                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    scro.smoothScrollTo(0, ykyyxm.getTop() - scro.getMeasuredHeight() + d.getHeight() - 340);
                                }
                            }, 100);
                        } else {
                            scro.smoothScrollTo(0, ykyyxm.getTop() - scro.getMeasuredHeight() + d.getHeight() - 340);
                        }
                    }
                });
                pop.dismiss();
                break;
            // Same section and container as btn_ykyy; only the timing of setType differs.
            case R.id.btn_ykxm:
                scro.post(new Runnable() {
                    @Override
                    public void run() {
                        yyyk_fragment = new DepinformationFragment();
                        WindowManager manager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
                        final Display d = manager.getDefaultDisplay();
                        if (l_ykyyxm.getVisibility() == View.GONE) {
                            setType("ykyyxm");
                            getSupportFragmentManager().beginTransaction().add(R.id.frame_lanproject, yyyk_fragment).commitAllowingStateLoss();
                            l_ykyyxm.setVisibility(View.VISIBLE);
                            ykyyxm_jt.setImageDrawable(getResources().getDrawable(R.drawable.jt_up));
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    scro.smoothScrollTo(0, ykyyxm.getTop() - scro.getMeasuredHeight() + d.getHeight() - 340);
                                }
                            }, 100);
                        } else {
                            scro.smoothScrollTo(0, ykyyxm.getTop() - scro.getMeasuredHeight() + d.getHeight() - 340);
                        }
                    }
                });
                pop.dismiss();
                break;
            // Same code as btn_yjfx: both open yjszy through frame_graduate with setType("yjszy").
            case R.id.btn_yjzy:
                scro.post(new Runnable() {
                    @Override
                    public void run() {
                        yjfx_fragment = new DepinformationFragment();
                        WindowManager manager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
                        final Display d = manager.getDefaultDisplay();
                        if (l_yjszy.getVisibility() == View.GONE) {
                            setType("yjszy");
                            getSupportFragmentManager().beginTransaction().add(R.id.frame_graduate, yjfx_fragment).commitAllowingStateLoss();
                            l_yjszy.setVisibility(View.VISIBLE);
                            yjszy_jt.setImageDrawable(getResources().getDrawable(R.drawable.jt_up));
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    scro.smoothScrollTo(0, yjszy.getTop() - scro.getMeasuredHeight() + d.getHeight() - 340);
                                }
                            }, 100);
                        } else {
                            scro.smoothScrollTo(0, yjszy.getTop() - scro.getMeasuredHeight() + d.getHeight() - 340);
                        }
                    }
                });
                pop.dismiss();
                break;
            case R.id.btn_yxxx:
                scro.post(new Runnable() {
                    @Override
                    public void run() {
                        yxxx_fragment = new DepinformationFragment();
                        WindowManager manager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
                        final Display d = manager.getDefaultDisplay();
                        if (l_yxxx.getVisibility() == View.GONE) {
                            // setType("yxxx") comes before the add. The three
                            // DepinformationFragment sections differ here only in container and
                            // setType value.
                            setType("yxxx");
                            getSupportFragmentManager().beginTransaction().add(R.id.frame_depinformation, yxxx_fragment).commitAllowingStateLoss();
                            l_yxxx.setVisibility(View.VISIBLE);
                            yxxx_jt.setImageDrawable(getResources().getDrawable(R.drawable.jt_up));
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    scro.smoothScrollTo(0, yxxx.getTop() - scro.getMeasuredHeight() + d.getHeight() - 340);
                                }
                            }, 100);
                        } else {
                            scro.smoothScrollTo(0, yxxx.getTop() - scro.getMeasuredHeight() + d.getHeight() - 340);
                        }
                    }
                });
                pop.dismiss();
                break;
        }
    }
}
}
