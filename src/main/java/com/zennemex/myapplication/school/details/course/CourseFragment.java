/*
 * Shows a school's course and qualification figures in six rows, each a RelativeLayout holding one
 * or two TextViews. When the fragment attaches, it copies the host activity's identifiers and JSON
 * object. Once the view exists, onViewCreated binds the views and initdata fills them from the
 * eduInstUniversityGlance member of that JSON. initUrlDetil can refresh most of the same views
 * from a server request keyed by the current user id and insId, showing a progress dialog until
 * the reply is handled. Both paths turn an absent, empty or null value into "-" and hide a row
 * whose values are all "-". Both need onViewCreated to have run first, because they write straight
 * to the bound views.
 */
package com.zennemex.myapplication.school.details.course;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.zennemex.core.GetCzz;
import com.zennemex.myapplication.school.details.SchoolDetailsActivity;
import com.zennemex.myapplication.util.CustomProgressDialog;
import com.zennemex.util._F;
import com.zennemex.util.http.AnsmipHttpConnection;
import com.zennemex.util.waiting.AnsmipWaitingTools;
import com.example.coffee.R;

import org.json.JSONException;
import org.json.JSONObject;

public class CourseFragment extends Fragment {

	private String type;
	/**
	 * Copied from the host activity in onAttach; initUrlDetil sends it as the insId request
	 * parameter.
	 */
	private String insId;
	private String schtype;
	private TextView txt_lesl;
	private TextView txt_le;
	private TextView txt_apsl;
	private TextView txt_ap;
	private TextView txt_bcsl;
	private TextView txt_bc;
	private TextView txt_tgl;
	private TextView txt_gcsesl;
	private TextView txt_gcsekc;
	private TextView txt_qtwp;
	/**
	 * JSON object from the host activity; initdata reads its eduInstUniversityGlance member and
	 * returns at once while this is null.
	 */
	private JSONObject date;

	public CourseFragment() {
		// Required empty public constructor
	}

	/**
	 * Takes no arguments; everything the fragment shows comes from the host activity in onAttach
	 * or from initUrlDetil.
	 */
	public static CourseFragment newInstance() {
		return new CourseFragment();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			@Nullable Bundle savedInstanceState) {

		View view = null;

		// If inflation throws, the stack trace is printed and null is returned, so the fragment
		// ends up with no view of its own.
		try {
			view = inflater.inflate(R.layout.fragment_course, container, false);

		} catch (Exception e) {
			e.printStackTrace();
		}

		return view;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The host must be a SchoolDetailsActivity, because any other activity makes this cast
		// throw ClassCastException. The four values are read once, when the fragment attaches.
		SchoolDetailsActivity mainActivity = (SchoolDetailsActivity) activity;
		type = mainActivity.getType();
		insId = mainActivity.getInsId();
		schtype = mainActivity.getSchtype();
		date = mainActivity.getJsonObject();
	}

	/**
	 * Row containers; each one is set to GONE when all of its TextViews show "-".
	 */
	private RelativeLayout rl_level;
	private RelativeLayout rl_ap;
	private RelativeLayout rl_bc;
	private RelativeLayout rl_ib;
	private RelativeLayout rl_gcse;
	private RelativeLayout rl_oth;

	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Every view must be bound before initdata runs, because initdata writes to all of them
		// with no null checks.
		rl_level = (RelativeLayout) view.findViewById(R.id.rl_level);
		txt_lesl = (TextView) view.findViewById(R.id.txt_lesl);
		txt_le = (TextView) view.findViewById(R.id.txt_le);

		rl_ap = (RelativeLayout) view.findViewById(R.id.rl_ap);
		txt_apsl = (TextView) view.findViewById(R.id.txt_apsl);
		txt_ap = (TextView) view.findViewById(R.id.txt_ap);
		rl_bc = (RelativeLayout) view.findViewById(R.id.rl_bc);
		txt_bcsl = (TextView) view.findViewById(R.id.txt_bcsl);
		txt_bc = (TextView) view.findViewById(R.id.txt_bc);
		rl_ib = (RelativeLayout) view.findViewById(R.id.rl_ib);
		txt_tgl = (TextView) view.findViewById(R.id.txt_tgl);
		rl_gcse = (RelativeLayout) view.findViewById(R.id.rl_gcse);
		txt_gcsesl = (TextView) view.findViewById(R.id.txt_gcsesl);
		txt_gcsekc = (TextView) view.findViewById(R.id.txt_gcsekc);
		rl_oth = (RelativeLayout) view.findViewById(R.id.rl_oth);
		txt_qtwp = (TextView) view.findViewById(R.id.txt_qtwp);

		initdata();
	}

	// Fills the course rows from the activity's data; a missing value shows "-" and a row with no values is hidden
	public void initdata() {
		try {
			// With no JSON, or with no eduInstUniversityGlance member below, nothing is written,
			// so the views keep the text and visibility they have in the layout.
			if (null == date) {
				return;
			}
			if (date.has("eduInstUniversityGlance")) {
				if (date == null || date.equals("")) {
					return;
				} else {

					// getJSONObject throws JSONException when the member is not a JSON object,
					// which skips all rows and ends in the toast below.
					JSONObject jsonObject = date
							.getJSONObject("eduInstUniversityGlance");
					System.out.println("jsonObject====="+jsonObject);
					if (jsonObject.has("alevelNumber")) {
						// get(...).toString() turns JSON null into the text "null", so JSON null,
						// the string "null" and "" all show "-"; for example, alevelNumber 12
						// shows "12" and alevelNumber null shows "-". The has() checks mean get
						// never throws for these keys.
						if(jsonObject.get("alevelNumber").toString().equals("null")||jsonObject.get("alevelNumber").toString().equals("")){
							txt_lesl.setText("-");
						}else{
							txt_lesl.setText(jsonObject.get("alevelNumber").toString());
						}

					}else {
						txt_lesl.setText("-");
					}
					if (jsonObject.has("alevelOffered")) {
						if(jsonObject.get("alevelOffered").toString().equals("null")||jsonObject.get("alevelOffered").toString().equals("")){
							txt_le.setText("-");
						}else {
							txt_le.setText(jsonObject.get("alevelOffered").toString());
						}

					}else {
						txt_le.setText("-");
					}

					// The row is hidden only when both values are "-"; a server value that is
					// itself "-" counts as missing. Only initUrlDetil makes a hidden row
					// visible again.
					if (txt_lesl.getText().toString().equals("-")&&txt_le.getText().toString().equals("-")){
						rl_level.setVisibility(View.GONE);
					}

					if (jsonObject.has("apNumber")) {
						if(jsonObject.get("apNumber").toString().equals("null")||jsonObject.get("apNumber").toString().equals("")){
							txt_apsl.setText("-");
						}else {
							txt_apsl.setText(jsonObject.get("apNumber").toString());
						}

					}else {
						txt_apsl.setText("-");
					}
					if (jsonObject.has("apOffered")) {
						if(jsonObject.get("apOffered").toString().equals("null")||jsonObject.get("apOffered").toString().equals("")){
							txt_ap.setText("-");
						}else {
							txt_ap.setText(jsonObject.get("apOffered").toString());
						}

					}else {
						txt_ap.setText("-");
					}

					if (txt_apsl.getText().toString().equals("-")&&txt_ap.getText().toString().equals("-")){
						rl_ap.setVisibility(View.GONE);
					}

					if (jsonObject.has("bcNumber")) {
						if(jsonObject.get("bcNumber").toString().equals("null")||jsonObject.get("bcNumber").toString().equals("")){
							txt_bcsl.setText("-");
						}else {
							txt_bcsl.setText(jsonObject.get("bcNumber").toString());
						}

					}else{
						txt_bcsl.setText("-");
					}
					if (jsonObject.has("bcOffered")) {
						if(jsonObject.get("bcOffered").toString().equals("null")||jsonObject.get("bcOffered").toString().equals("")){
							txt_bc.setText("-");
						}else {
							txt_bc.setText(jsonObject.get("bcOffered").toString());
						}

					}else {
						txt_bc.setText("-");
					}

					if (txt_bcsl.getText().toString().equals("-")&&txt_bc.getText().toString().equals("-")){
						rl_bc.setVisibility(View.GONE);
					}

					if (jsonObject.has("ibPassRate")) {
						if(jsonObject.get("ibPassRate").toString().equals("null")||jsonObject.get("ibPassRate").toString().equals("")){
							txt_tgl.setText("-");
						}else {
							// A rate of 85 shows "85%"; the sign is added only to a real value,
							// never to "-".
							txt_tgl.setText(jsonObject.get("ibPassRate").toString()+"%");
						}

					}else {
						txt_tgl.setText("-");
					}

					// rl_ib holds only this one value, so it hides on that value alone.
					if (txt_tgl.getText().toString().equals("-")){
						rl_ib.setVisibility(View.GONE);
					}

					if (jsonObject.has("gcseNumber")) {
						if(jsonObject.get("gcseNumber").toString().equals("null")||jsonObject.get("gcseNumber").toString().equals("")){
							txt_gcsesl.setText("-");
						}else {
							txt_gcsesl.setText(jsonObject.get("gcseNumber").toString());
						}

					}else {
						txt_gcsesl.setText("-");
					}

					if (jsonObject.has("gcseOffered")) {
						if(jsonObject.get("gcseOffered").toString().equals("null")||jsonObject.get("gcseOffered").toString().equals("")){
							txt_gcsekc.setText("-");
						}else {
							txt_gcsekc.setText(jsonObject.get("gcseOffered").toString());
						}

					}else {
						txt_gcsekc.setText("-");
					}

					if (txt_gcsesl.getText().toString().equals("-")&&txt_gcsekc.getText().toString().equals("-")){
						rl_gcse.setVisibility(View.GONE);
					}

					if (jsonObject.has("otherQualifications")) {
						if(jsonObject.get("otherQualifications").toString().equals("null")||jsonObject.get("otherQualifications").toString().equals("")){
							txt_qtwp.setText(  "-");
						}else {
							txt_qtwp.setText(jsonObject.get("otherQualifications").toString());
						}

					}else {
						txt_qtwp.setText(  "-");
					}
					// Like rl_ib, rl_oth depends on a single value.
					if (txt_qtwp.getText().toString().equals("-")) {
						rl_oth.setVisibility(View.GONE);
					}

				}

			}

		} catch (JSONException e) {
			e.printStackTrace();
			// The message reads "Service error, please try again later!".
			Toast.makeText(getContext(), "服务异常，请稍后再试！", Toast.LENGTH_SHORT).show();

		}
	}
	/**
	 * Dialog shown by initUrlDetil; each call creates a new dialog and overwrites this reference,
	 * which the Handler and the outer catch both cancel.
	 */
	private CustomProgressDialog progressDialog;

	/**
	 * Posts a detail request and, when the reply arrives, rewrites the same TextViews as initdata.
	 * Unlike initdata, it also sets a row back to VISIBLE when that row has a value. It leaves
	 * rl_gcse, txt_gcsesl and txt_gcsekc as they were.
	 */
	public void initUrlDetil() {
		try {
			progressDialog = new CustomProgressDialog(getContext(), R.style.progressDialog);
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.show();
			JSONObject jsonObject = _F.createRequestJsonObj(
					"/eduInstitution/eduinstitution/detailAbroadSchool", "2");

			// All parameters go in one query-style string, for example
			// currentAccountId=7&insId=42, with the user id read from GetCzz for the current
			// context.
			jsonObject.put("canshu", "currentAccountId="+GetCzz.getUserId(getContext())+"&insId="+insId);

			AnsmipWaitingTools waitingTools = new AnsmipWaitingTools(CourseFragment.this.getContext());
			@SuppressLint("HandlerLeak")
			AnsmipHttpConnection httpConnection = new AnsmipHttpConnection(getContext(), new Handler() {
				@Override
				public void handleMessage(Message msg) {

					// getData() can be null; the check below then leaves every view unchanged, and
					// only the dialog is closed.
					JSONObject jb = _F.createResponseJsonObj(msg.obj.toString()).getData();
					System.out.println("initUrlDetil====="+msg.obj.toString());

					try {

						if (jb != null) {
							if (jb.has("eduInstUniversityGlance")) {
								if (jb == null || jb.equals("")) {
									return;
								} else {

									JSONObject jsonObject = jb
											.getJSONObject("eduInstUniversityGlance");
									System.out.println("jsonObject====="+jsonObject);
									if (jsonObject.has("alevelNumber")) {
										if(jsonObject.get("alevelNumber").toString().equals("null")||jsonObject.get("alevelNumber").toString().equals("")){
											txt_lesl.setText("-");
										}else{
											txt_lesl.setText(jsonObject.get("alevelNumber").toString());
										}
									}else{
										txt_lesl.setText("-");
									}
									if (jsonObject.has("alevelOffered")) {
										if(jsonObject.get("alevelOffered").toString().equals("null")||jsonObject.get("alevelOffered").toString().equals("")){
											txt_le.setText("-");
										}else {
											txt_le.setText(jsonObject.get("alevelOffered").toString());
										}
									}else {
										txt_le.setText("-");
									}

									// The else branches matter here: a row hidden by an earlier
									// pass is shown again once the reply carries a value for it.
									if (txt_lesl.getText().toString().equals("-")&&txt_le.getText().toString().equals("-")){
										rl_level.setVisibility(View.GONE);
									}else {
										rl_level.setVisibility(View.VISIBLE);
									}

									if (jsonObject.has("apNumber")) {
										if(jsonObject.get("apNumber").toString().equals("null")||jsonObject.get("apNumber").toString().equals("")){
											txt_apsl.setText("-");
										}else {
											txt_apsl.setText(jsonObject.get("apNumber").toString());
										}
									}else {
										txt_apsl.setText("-");
									}
									if (jsonObject.has("apOffered")) {
										if(jsonObject.get("apOffered").toString().equals("null")||jsonObject.get("apOffered").toString().equals("")){
											txt_ap.setText("-");
										}else {
											txt_ap.setText(jsonObject.get("apOffered").toString());
										}
									}else {
										txt_ap.setText("-");
									}
									if (txt_apsl.getText().toString().equals("-")&&txt_ap.getText().toString().equals("-")){
										rl_ap.setVisibility(View.GONE);
									}else {
										rl_ap.setVisibility(View.VISIBLE);
									}

									if (jsonObject.has("bcNumber")) {
										if(jsonObject.get("bcNumber").toString().equals("null")||jsonObject.get("bcNumber").toString().equals("")){
											txt_bcsl.setText("-");
										}else {
											txt_bcsl.setText(jsonObject.get("bcNumber").toString());
										}
									}else{
										txt_bcsl.setText("-");
									}
									if (jsonObject.has("bcOffered")) {
										if(jsonObject.get("bcOffered").toString().equals("null")||jsonObject.get("bcOffered").toString().equals("")){
											txt_bc.setText("-");
										}else {
											txt_bc.setText(jsonObject.get("bcOffered").toString());
										}
									}else {
										txt_bc.setText("-");
									}
									if (txt_bcsl.getText().toString().equals("-")&&txt_bc.getText().toString().equals("-")){
										rl_bc.setVisibility(View.GONE);
									}else {
										rl_bc.setVisibility(View.VISIBLE);
									}

									// Same rule as initdata: JSON null, "null" and "" become "-",
									// and the row hides.
									if (jsonObject.has("ibPassRate")) {
										if(jsonObject.get("ibPassRate").toString().equals("null")||jsonObject.get("ibPassRate").toString().equals("")){
											txt_tgl.setText("-");
										}else {
											// As in initdata, the rate gets a percent sign.
											txt_tgl.setText(jsonObject.get("ibPassRate").toString()+"%");
										}
									}else {
										txt_tgl.setText("-");
									}

									if (txt_tgl.getText().toString().equals("-")){
										rl_ib.setVisibility(View.GONE);
									}else {
										rl_ib.setVisibility(View.VISIBLE);
									}

									if (jsonObject.has("otherQualifications")) {
										if(jsonObject.get("otherQualifications").toString().equals("null")||jsonObject.get("otherQualifications").toString().equals("")){
											txt_qtwp.setText("-");
										}else {
											txt_qtwp.setText(jsonObject.get("otherQualifications").toString());
										}
									}else {
										txt_qtwp.setText("-");
									}
									if (txt_qtwp.getText().toString().equals("-")) {
										rl_oth.setVisibility(View.GONE);
									}else {
										rl_oth.setVisibility(View.VISIBLE);
									}

								}

							}

						}

					} catch (JSONException e) {
						e.printStackTrace();
						Toast.makeText(getContext(), "服务异常，请稍后再试！", Toast.LENGTH_SHORT).show();

					} finally {
						// Runs on every path through the try, including the early return and a
						// JSONException, so the dialog closes once the reply has been handled.
						progressDialog.cancel();
					}

				}

			}, waitingTools);
			// Sends the request; the reply arrives later through the Handler above, so this method
			// returns before any view changes.
			httpConnection.postJsonbyString(jsonObject);
		}catch (Exception e){
			// The null check covers the dialog constructor throwing on the first call, before any
			// dialog exists.
			if (progressDialog != null) {
				progressDialog.cancel();
			}
			Toast.makeText(getContext(), "服务异常，请稍后再试！", Toast.LENGTH_SHORT).show();
		}

	}
}
