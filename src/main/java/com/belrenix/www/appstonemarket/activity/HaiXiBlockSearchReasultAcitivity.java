/*
 * Shows a list of outstore models and hands the user's choice back to the calling screen. The
 * intent extras "outstoreType" and "byTurn" decide which adapter mode is used and whether the
 * commit bar is shown. For the block type, the commit button returns the adapter's selected models
 * under "BLOCK_REASULT". Tapping the right title text or the search field opens
 * HaiXiSearchBlockActivity for a result. A result arriving with the adapter's search request code
 * appends the chosen plates, passes them and the returned "byTurn" flag back, and finishes this
 * screen.
 */
package com.belrenix.www.appstonemarket.activity;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.belrenix.www.appstonemarket.R;
import com.belrenix.www.appstonemarket.BelreNixUtilView.WrapRecyclerView.WrapRecyclerView;
import com.belrenix.www.appstonemarket.activity.baseActivity.BaseActivity;
import com.belrenix.www.appstonemarket.adapter.HaiXiOutstoreAdapter;
import com.belrenix.www.appstonemarket.adapter.PersonalMenuAdapter;
import com.belrenix.www.appstonemarket.model.HaiXiOutstoreModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class HaiXiBlockSearchReasultAcitivity extends BaseActivity {

	/**
	 * Request code used when opening the search screen; onActivityResult matches on it.
	 */
	public static final int REQUEST_SEARCH=8848;
	private ImageView leftMenuButton;
	private TextView commitButton;
	private TextView rightTitleText;
	private AutoCompleteTextView searchEdit;
	private WrapRecyclerView resultList;
	private ViewGroup commitLayout;
	private HaiXiOutstoreAdapter adapter;
	/**
	 * This list instance is passed to the adapter constructor in initViews, and loadTestData
	 * appends its sample models to it.
	 */
	private List<HaiXiOutstoreModel> outstoreModels=new ArrayList<>();
	private String outstoreType;
	/**
	 * Read from the "byTurn" extra, defaulting to false, and used only for the plate type to
	 * choose between by-turn and by-piece modes.
	 */
	private boolean byTurn;
	/**
	 * Result list: the commit button replaces it with the adapter's selection, and a
	 * search-request result appends the returned plates to it.
	 */
	private List<HaiXiOutstoreModel> selectedModels=new ArrayList<>();

	/**
	 * If outstoreType matches neither blockType nor plateType, including a missing extra, no
	 * adapter is built, the list gets a null adapter and commitLayout keeps its layout visibility.
	 */
	private void initViews() {
		outstoreType=getIntent().getStringExtra("outstoreType");
		byTurn=getIntent().getBooleanExtra("byTurn",false);
		commitLayout=findViewById(R.id.commitBtnLayout);
		resultList=findViewById(R.id.searchResultMainList);
		// The constant sits on the left so that a null outstoreType just fails the match instead
		// of throwing.
		if (PersonalMenuAdapter.blockType.equals(outstoreType)) {
			adapter =new HaiXiOutstoreAdapter(this,outstoreModels,HaiXiOutstoreAdapter.spareCounter);

			commitLayout.setVisibility(View.VISIBLE);
			
		}else if (PersonalMenuAdapter.plateType.equals(outstoreType)) {
			commitLayout.setVisibility(View.GONE);
			if (byTurn) {
				adapter=new HaiXiOutstoreAdapter(this,outstoreModels,HaiXiOutstoreAdapter.modeSearchByTurn);
			}else {
				adapter=new HaiXiOutstoreAdapter(this,outstoreModels,HaiXiOutstoreAdapter.modeSearchByPiece);
			}
			
		}
		// The layout manager and animator are set before the adapter, so the list can lay out its
		// rows once the adapter is attached.
		resultList.setLayoutManager(new LinearLayoutManager(this));
		resultList.setItemAnimator(new DefaultItemAnimator());
		resultList.setAdapter(adapter);
	    // These views have to be looked up here, because setListener runs right after and attaches
	    // listeners to them.
	    commitButton=findViewById(R.id.commitBtn);
		rightTitleText=findViewById(R.id.title_bar_right_text);
		searchEdit=findViewById(R.id.ed_search);
		leftMenuButton=findViewById(R.id.title_bar_left_menu);
	}

	/**
	 * The right title text and the search field start the same search screen with the same
	 * outstoreType and the same request code.
	 */
	private void setListener() {
		rightTitleText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent=new Intent(HaiXiBlockSearchReasultAcitivity.this,HaiXiSearchBlockActivity.class);
				intent.putExtra("outstoreType",outstoreType);
				startActivityForResult(intent,REQUEST_SEARCH);
			}
		});
		searchEdit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent=new Intent(HaiXiBlockSearchReasultAcitivity.this,HaiXiSearchBlockActivity.class);
				intent.putExtra("outstoreType",outstoreType);
				startActivityForResult(intent,REQUEST_SEARCH);
			}
		});
		leftMenuButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		commitButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The selection is read from the adapter when the button is tapped, replacing
				// anything already collected, so only the current choice is returned.
				selectedModels=adapter.getSelectedModels();
				Intent intent=new Intent();
				// The cast succeeds only if the list returned by the adapter is Serializable.
				intent.putExtra("BLOCK_REASULT",(Serializable)selectedModels);
				setResult(RESULT_OK,intent);
				finish();
			}
		});
	}



	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A null data intent, which a plain back press from the child screen usually produces,
		// skips both checks below.
		if(data!=null) {
			// The plates chosen in the child screen are appended to selectedModels. The child's
			// "byTurn" value, defaulting to false, is forwarded, and this screen closes with
			// RESULT_OK.
			if (requestCode==HaiXiOutstoreAdapter.searchRequestCode&&resultCode==RESULT_OK){
				selectedModels.addAll((List<HaiXiOutstoreModel>)data.getSerializableExtra("plateByUserChoose"));
				Intent intent = new Intent();
				intent.putExtra("BLOCK_REASULT", (Serializable) selectedModels);
				intent.putExtra("byTurn",data.getBooleanExtra("byTurn",false));
				setResult(RESULT_OK, intent);
				finish();
			}
			// This check is separate from the one above, so only the request code decides which
			// branch runs.
			if(requestCode==REQUEST_SEARCH&&resultCode==RESULT_OK){
				showProgressView("正在搜索");
				if(PersonalMenuAdapter.blockType.equals(outstoreType)){
					
				}
				if(PersonalMenuAdapter.plateType.equals(outstoreType)){
				}
				
			}	
		}
	}

	/**
	 * setContentView must come before initViews, because initViews looks up views in that layout;
	 * initViews must come before setListener.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hai_xi_block_search_reasult_acitivity);
		initViews();
		setListener();
	}
	/**
	 * Builds four sample models, gives each its turns through buildPlateTurns, and appends them in
	 * order to outstoreModels.
	 */
	public void loadTestData(){
		HaiXiOutstoreModel modelA=new HaiXiOutstoreModel(null,"ID:1","奥巴马","黑人",
				"1.5*1.6*1.7","3.88m³",null,null);
		buildPlateTurns(modelA);
		HaiXiOutstoreModel modelB=new HaiXiOutstoreModel(null,"ID:2","特朗普","白人",
				"1.4*1.5*1.6","3.88m³",null,null);
		buildPlateTurns(modelB);
		HaiXiOutstoreModel modelC=new HaiXiOutstoreModel(null,"ID:3","习近平","亚洲人",
				"1.9*1.2*1.4","3.28m³",null,null);
		buildPlateTurns(modelC);
		HaiXiOutstoreModel modelD=new HaiXiOutstoreModel(null,"ID:4","金正日","亚洲人",
				"1.9*1.2*1.4","0.28m³",null,null);
		buildPlateTurns(modelD);
		outstoreModels.add(modelA);
		outstoreModels.add(modelB);
		outstoreModels.add(modelC);
		outstoreModels.add(modelD);

	}

	/**
	 * Changes only the translucent-status bit: OR sets it, AND with the complement clears it, and
	 * all other window flags stay as they were. The new attributes take effect through
	 * setAttributes.
	 */
	@TargetApi(Build.VERSION_CODES.KITKAT)
	private void setTranslucentStatus(boolean on) {
		Window win = getWindow();
		WindowManager.LayoutParams winParams = win.getAttributes();
		final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
		if (on) {
			winParams.flags |= bits;
		} else {
			winParams.flags &= ~bits;
		}
		win.setAttributes(winParams);
	}


	/**
	 * Builds four turns holding 12, 3, 3 and 9 pieces, with ids numbered per turn (101–112,
	 * 201–203, 301–303, 401–409). The first two pieces of each turn have 3.22 and 5.24 and the
	 * rest 0.123. Inner-class instances need an enclosing object: the turns are created on
	 * outstoreModel and every piece is created on turns1, but each piece list is attached to its
	 * own turn through setPieces.
	 */
	private void buildPlateTurns(HaiXiOutstoreModel outstoreModel){
		//Get Plate Turns
		List<HaiXiOutstoreModel.PlateByTurns>plateTurns=new ArrayList<>();
		HaiXiOutstoreModel.PlateByTurns turns1= outstoreModel.new PlateByTurns();
		List<HaiXiOutstoreModel.PlateByTurns.PlateByPiece> pieces=new ArrayList<>();
		HaiXiOutstoreModel.PlateByTurns.PlateByPiece piece1=turns1.new PlateByPiece("101",3.22);
		HaiXiOutstoreModel.PlateByTurns.PlateByPiece piece2=turns1.new PlateByPiece("102",5.24);
		HaiXiOutstoreModel.PlateByTurns.PlateByPiece piece3=turns1.new PlateByPiece("103",0.123);
		HaiXiOutstoreModel.PlateByTurns.PlateByPiece piece4=turns1.new PlateByPiece("104",0.123);
		HaiXiOutstoreModel.PlateByTurns.PlateByPiece piece5=turns1.new PlateByPiece("105",0.123);
		HaiXiOutstoreModel.PlateByTurns.PlateByPiece piece6=turns1.new PlateByPiece("106",0.123);
		HaiXiOutstoreModel.PlateByTurns.PlateByPiece piece7=turns1.new PlateByPiece("107",0.123);
		HaiXiOutstoreModel.PlateByTurns.PlateByPiece piece8=turns1.new PlateByPiece("108",0.123);
		HaiXiOutstoreModel.PlateByTurns.PlateByPiece piece9=turns1.new PlateByPiece("109",0.123);
		HaiXiOutstoreModel.PlateByTurns.PlateByPiece piece10=turns1.new PlateByPiece("110",0.123);
		HaiXiOutstoreModel.PlateByTurns.PlateByPiece piece11=turns1.new PlateByPiece("111",0.123);
		HaiXiOutstoreModel.PlateByTurns.PlateByPiece piece12=turns1.new PlateByPiece("112",0.123);
		pieces.add(piece1);
		pieces.add(piece2);
		pieces.add(piece3);
		pieces.add(piece4);
		pieces.add(piece5);
		pieces.add(piece6);
		pieces.add(piece7);
		pieces.add(piece8);
		pieces.add(piece9);
		pieces.add(piece10);
		pieces.add(piece11);
		pieces.add(piece12);
		turns1.setPieces(pieces);

		HaiXiOutstoreModel.PlateByTurns turns2= outstoreModel.new PlateByTurns();
		List<HaiXiOutstoreModel.PlateByTurns.PlateByPiece> pieces2=new ArrayList<>();
		HaiXiOutstoreModel.PlateByTurns.PlateByPiece piece4_1=turns1.new PlateByPiece("201",3.22);
		HaiXiOutstoreModel.PlateByTurns.PlateByPiece piece4_2=turns1.new PlateByPiece("202",5.24);
		HaiXiOutstoreModel.PlateByTurns.PlateByPiece piece4_3=turns1.new PlateByPiece("203",0.123);
		pieces2.add(piece4_1);
		pieces2.add(piece4_2);
		pieces2.add(piece4_3);
		turns2.setPieces(pieces2);

		HaiXiOutstoreModel.PlateByTurns turns3= outstoreModel.new PlateByTurns();
		List<HaiXiOutstoreModel.PlateByTurns.PlateByPiece> pieces3=new ArrayList<>();
		HaiXiOutstoreModel.PlateByTurns.PlateByPiece piece10_1=turns1.new PlateByPiece("301",3.22);
		HaiXiOutstoreModel.PlateByTurns.PlateByPiece piece10_2=turns1.new PlateByPiece("302",5.24);
		HaiXiOutstoreModel.PlateByTurns.PlateByPiece piece10_3=turns1.new PlateByPiece("303",0.123);
		pieces3.add(piece10_1);
		pieces3.add(piece10_2);
		pieces3.add(piece10_3);
		turns3.setPieces(pieces3);

		HaiXiOutstoreModel.PlateByTurns turns4= outstoreModel.new PlateByTurns();
		List<HaiXiOutstoreModel.PlateByTurns.PlateByPiece> pieces4=new ArrayList<>();
		HaiXiOutstoreModel.PlateByTurns.PlateByPiece piece20_1=turns1.new PlateByPiece("401",3.22);
		HaiXiOutstoreModel.PlateByTurns.PlateByPiece piece20_2=turns1.new PlateByPiece("402",5.24);
		HaiXiOutstoreModel.PlateByTurns.PlateByPiece piece20_3=turns1.new PlateByPiece("403",0.123);
		HaiXiOutstoreModel.PlateByTurns.PlateByPiece piece20_4=turns1.new PlateByPiece("404",0.123);
		HaiXiOutstoreModel.PlateByTurns.PlateByPiece piece20_5=turns1.new PlateByPiece("405",0.123);
		HaiXiOutstoreModel.PlateByTurns.PlateByPiece piece20_6=turns1.new PlateByPiece("406",0.123);
		HaiXiOutstoreModel.PlateByTurns.PlateByPiece piece20_7=turns1.new PlateByPiece("407",0.123);
		HaiXiOutstoreModel.PlateByTurns.PlateByPiece piece20_8=turns1.new PlateByPiece("408",0.123);
		HaiXiOutstoreModel.PlateByTurns.PlateByPiece piece20_9=turns1.new PlateByPiece("409",0.123);
		pieces4.add(piece20_1);
		pieces4.add(piece20_2);
		pieces4.add(piece20_3);
		pieces4.add(piece20_4);
		pieces4.add(piece20_5);
		pieces4.add(piece20_6);
		pieces4.add(piece20_7);
		pieces4.add(piece20_8);
		pieces4.add(piece20_9);
		turns4.setPieces(pieces4);
		plateTurns.add(turns1);
		plateTurns.add(turns2);
		plateTurns.add(turns3);
		plateTurns.add(turns4);
		// Replaces the model's turns with the four built here.
		outstoreModel.setTurns(plateTurns);
	}
}
