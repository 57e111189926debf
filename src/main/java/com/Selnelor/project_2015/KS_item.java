/*
 * Searches a remote catalogue of KS standards and shows the matches in a list that loads 20 rows
 * at a time, then opens a detail screen for a tapped row. The keyword field, the name/number
 * spinner, the field and subfield spinners and the date-range dialog each set fields that
 * getdata_KS_data reads when it builds its JSON query. Every new search resets the page counter
 * and the shared row list before starting that task, which fetches off the UI thread and appends
 * rows in onPostExecute. Scrolling to the footer requests the next page while hasNextPage is true
 * and mLockListView is false. Tapping a row stores its standard number in intent_ks_no, and
 * getdata_KS_detailed_data fetches that record and hands the raw response to
 * KS_item_detailed_show.
 */
package com.Selnelor.project_2015;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.InputFilter;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;
import android.widget.Toast;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own editor-action and scroll listener, so the IME Done key and reaching the
 * list's end land in onEditorAction and onScroll below.
 */
public class KS_item extends Activity implements OnEditorActionListener,OnScrollListener{
	
	// 객체 정의
	private ImageView KS_item_search_button;
	private EditText KS_item_edittext_Keyword;
	/**
	 * Its position picks the query field for the keyword: 0 searches the Korean name, 1 searches
	 * the standard number.
	 */
	private Spinner spinner_standard_name_number;
	private int spinner_standard_name_number_selection;
	private Spinner spinner_standard_classify;
	/**
	 * One index into three parallel tables: standard_standard_classify for the label, ABC_convert
	 * for the field letter and the outer row of standard_standard_minutely_classify for the
	 * subfield list.
	 */
	private int spinner_standard_classify_selection;
	private Spinner spinner_standard_minutely_classify;
	/**
	 * Index into number_convert, which turns position i into the two-digit code i+1.
	 */
	private int spinner_standard_minutely_classify_selection;
	private String spinner_standard_minutely_classify_data;
	private TextView KS_item_date_selection;
	DatePickerDialog chg_dt_calendar;
	DatePickerDialog ord_dt_calendar;
	private TextView topbar_item;
	private KS_item_custom_datepicker_dialog ks_item_custom_datepicker_dialog;
	/**
	 * Scratch buffer replaced by each MyItem constructor; items are only built in onPostExecute,
	 * on the UI thread.
	 */
	private StringBuffer sb;
	/**
	 * Written by a row tap on the UI thread and read by getdata_KS_detailed_data in its background
	 * thread.
	 */
	private String intent_ks_no;
	// 변수 정의
	
	private long time_first_onCreate;
	private long time_first_onResume;
	private long time_distance;
		
	// 표준 명과 번호를 참조하기 위한 리스트
	private String[] standard_name_number = {
		"표준명",
		"표준번호"
	};
	
	
	// KS표준 분야를 참조하기 위한 리스트
	private String[] standard_standard_classify = {
		"표준분야",
		"기본(A)",									"기계(B)",						"전기(C)",						"금속(D)",
		"광산(E)", 							"건설(F)", 							"일용품(G)", 				"식료품(H)",
		"환경(I)", 												"생물(J)", 							"섬유(K)", 										"요업(L)", 
		"화학(M)", 									"의료(P)",								"품질경영(Q)", 									"수송기계(R)",
		"서비스(S)",									"물류(T)",							"조선(V)",							"항공우주(W)",
		"정보(Z)"
	};
		
	// KS표준 세부분야를 참조하기 위한 리스트
	private String[][] standard_standard_minutely_classify = {
		{"하위분야"},
			{"기본일반(A01)",	"포장일반(A02)",	"공장관리(A03)",	"방사선(능)관계(A04)",	"기타(A05)",
			"관능검사(A06)",	"품질경영(A07)",	"환경경영(A08)",	"ISO/IEC GUIDE(A09)",
			"기본일반(A10)",	"방사선(능)관리(A11)",	"가이드(A12)",	"인간공학(A13)", "신인성관리(A14)",
			"문화(A15)", "사회시스템(A16)",	"기타(A17)"},
		{"기계기본(B01)",	"기계요소(B02)",	"공구(B03)",	"공작기계(B04)",	"측정계산용기계기구·물리기계(B05)",	
			"일반기계(B06)",	"산업기계(B07)",	"농업기계(B08)",	"철도용품(B09)",	"열사용 및 가스기기(B10)",	
			"가스일반(B11)",	"기계요소(B12)",	"공구(B13)",	"공작기계(B14)",	"측정계산용 기계기구·물리기계(B15)",
			"일반기계(B16)",	"산업기계(B17)",	"농업기계(B18)",	"열사용기기·가스기기(B19)",	"계량·측정(B20)",
			"산업자동화(B21)",	"기타(B22)"},
		{"전자일반(C01)",	"측정및시험용기계기구(C02)",	"전기재료(C03)",	"전선·케이블·전로용품(C04)",	"전기기계기구(C05)",	
			"통신·전자기기및부품1(C06)",	"통신·전자기기및부품2(C07)",	"진공관및전구(C08)",	"조명·배선·전기기구(C09)",	
			"전기응용기계기구(C10)",	"잠정규격(C11)",	"전기전자일반(C12)",	"측정·시험용 기계기구(C13)",	"전기·전자재료(C14)",	
			"전선·케이블·전로용품(C15)",	"전기기계기구(C16)",	"전기응용기계기구(C17)",	"전기·전자·통신부품(C18)",	"전구·조명기구(C19)",	
			"배선·전기기구(C20)",	"반도체·디스플레이(C21)",	"기타(C22)"},
		{"금속일반(D01)",	"분석1(D02)",	"원재료(D03)",	"분석2(D04)",	"강재(D05)",	"주강 및 주철(D06)",	"신동품(D07)",	"주물(D08)",
			"신재(D09)",	"2차제품(D10)",	"가공방법(D11)",	"기타(D12)",	"금속일반(D13)",	"원재료(D14)",	"강재(D15)",	"주강·주철(D16)",	"신동품(D17)",	"주물(D18)",	"신재(D19)",	"2차제품(D20)",	"가공방법(D21)",	"분석(D22)",	"기타(D23)"},
		{"일반정의및기호(E01)",	"채광(E02)",	"채광및광산물(E03)",	"보안(E04)",	"선광및선탄(E05)",	
			"운반·포장(E06)",	"광산일반(E07)",	"채광(E08)",	"보안(E09)",	"광산물(E10)",	"운반(E11)",	"기타(E12)"},
		{"일반·구조(F01)",	"시험·검사·측량(F02)",	"재료및부재(F03)",	"시공(F04)",	"건설일반(F05)",	
			"시험·검사·측량(F06)",	"재료·부재(F07)",	"시공(F08)",	"기타(F09)"},
		{"문방구및사무용품(G01)",	"잡품·가정용품(G02)",	"가구및실내장식품(G03)",	"운동용구(G04)",	"특수공예품(G05)",	
			"일용품일반(G06)",	"가구·실내장식품(G07)",	"문구·사무용품(G08)",	"가정용품(G09)",	"레저·스포츠용품(G10)",
			"악기류(G11)",	"기타(G12)"},
		{"농산물가공(H01)",	"축산물가공(H02)",	"수산물가공(H03)",	"첨가물(H04)",	"식품일반(H05)",	
			"농산물가공품(H06)",	"축산물가공품(H07)",	"수산물가공품(H08)",	"기타(H09)"},	
		{"환경일반(I01)",	"환경평가(I02)",	"대기(I03)",	"수질(I04)",	"토양(I05)",	
			"폐기물(I06)",	"소음진동(I07)",	"악취(I08)",	"해양환경(I09)",	"기타(I10)"},
		{"생물일반(J01)",	"생물공정(J02)",	"생물화학·생물연료(J03)",	"산업미생물(J04)",	
			"생물검정·정보(J05)",	"기타(J06)"},
		{"일반시험및검사(K01)",	"면직(K02)",	"마제품(K03)",	"편직물(K04)",	"피복(K05)",	
			"직물·편물제조기(K06)",	"섬유일반(K07)",	"피복(K08)",	"실·편직물·직물(K09)",	"편·직물제조기(K10)",
			"산업용 섬유제품(K11)",	"기타(K12)"},
		{"도자기(L01)",	"유리(L02)",	"내화물(L03)",	"점토제품(L04)",	"시멘트·석면제품(L05)",	
			"연마제·특수요업제품(L06)",	"요업용특수기기(L07)",	"기타(L08)",	
			"요업일반(L09)",	"유리(L10)",	"내화물(L11)",	"도자기·점토제품(L12)",	"시멘트(L13)",	"연마재(L14)",
			"기계구조요업(L15)",	"전기전자요업(L16)",	"원소재(L17)",	"기타(L18)"},
		{"일반(M01)",	"공업약품(M02)",	"유지·광유(M03)",	"플라스틱·사진재료(M04)",
			"염료·폭약(M05)",	"안료·도료·잉크(M06)",	"고무·피혁(M07)",	"종이·펄프(M08)",	"시약(M09)",	
			"수질및환경(M10)",	"정밀화학제품(M11)",	"화학일반(M12)",	"산업약품(M13)",	"고무·가죽(M14)",	"유지·광유(M15)",	
			"플라스틱·사진재료(M16)",	"염료·폭약(M17)",	"안료·도료·잉크(M18)",	"종이·펄프(M19)",	
			"시약(M20)",	"화장품(M21)",	"기타(M22)"},
		{"일반(P01)",	"일반의료기기(P02)",	"치과재료(P03)",	"의료용설비및기기(P04)",	"의료용구(P05)",	"의료일반(P06)",	
			"일반의료기기(P07)",	"의료용 설비·기기(P08)",	"의료용 재료(P09)",	"의료용기·위생용품(P10)",	
			"재활보조기구·관련기기·고령친화용품(P11)",	"전자의료기기(P12)",	"기타(P13)"},
		{"품질경영일반(Q01)",	"공장관리(Q02)",	"관능검사(Q03)",	
			"시스템인증(Q04)",	"적합성평가(Q05)",	"통계적기법응용(Q06)",	"기타(Q07)"},
		{"자동차일반(R01)",	"시험검사방법(R02)",	"공통부품(R03)",	"기관(R04)",	"차체(R05)",	
			"전기장치·계기(R06)",	"수리조정시험(R07)",	"수리기구(R08)",	"자전거(R09)",	"철도용품(R10)",
			"수송기계일반(R11)",	"시험검사방법(R12)",	"공통부품(R13)",	"자전거(R14)",	"기관·부품(R15)",	
			"차체·안전(R16)",	"전기전자장치·계기(R17)",	"수리기기(R18)",	"철도(R19)",	"이륜자동차(R20)",	
			"기타(R21)"},
		{"서비스일반(S01)",	"산업서비스(S02)",	"소비자서비스(S03)",	"기타(S04)",	"서비스일반(S05)",
			"산업서비스(S06)",	"소비자서비스(S07)"},	
		{"물류일반(T01)",	"포장(T02)",	"보관·하역(T03)",	"운송(T04)",	"물류정보(T05)", "기타(T06)"},
		{"일반(V01)",	"선체(V02)",	"기관(V03)",	"전기기기(V04)",	"항해용기기·계기(V05)",	"조선일반(V06)",
			"선체(V07)",	"기관(V08)",	"전기기기(V09)",	"항해용기기·계기(V10)",	"기타(V11)"},
		{"일반(W01)",	"전용재료(W02)",	"표준부품(W03)",	"기체(장비포함)(W04)",	
			"발동기(W05)",	"계기(W06)",	"항공우주일반(W07)",	"표준부품(W08)",	"항공기체·재료(W09)",
			"항공추진기관(W10)",	"항공전자장비(W11)",	"지상지원장비(W12)",	
			"기타(W13)"},
		{"정보처리용어·일반(X01)",	"문자세트·보안·부호화(X02)",	"정보기술용 언어·소프트웨어공학·컴퓨터그래픽스(X03)",	
			"데이터 통신망(X04)",	"정보기기·데이터저장매체(X05)",	"정보기술(IT)응용(X06)",	"잠정규격(X07)",
			"정보일반(X08)",	"정보기술(IT)응용(X09)",	"문자세트·부호화·자동인식(X10)",	"소프트웨어·컴퓨터그래픽스(X11)",	
			"네트워킹·IT상호접속(X12)",	"정보상호기기·데이터저장매체(X13)",	"전자문서·전자상거래(X14)",	
			"기타(X15)"},
		{"임시(ZZZ)"}
	};

	// KS표준 세부분야 값의 첫번쟤 값들을 매칭 하기 위한 리스트
	private String[] ABC_convert = {
			"",
			"A",		"B",		"C",		"D",		"E",		
			"F",		"G",		"H",		"I",		"J",		
			"K",		"L",		"M",		"P",		"Q",		
			"R",		"S",		"T",		"V",		"W",		
			"X",	"Z"};


		
	// KS표준 세부분야 값의 두번째 값들을 매칭 하기 위한 리스트
	private String[] number_convert = {
			"01",	"02",	"03",	"04", 	"05",	"06", 	"07",	"08",	"09",	"10",	"11",
			"12",	"13",	"14",	"15", 	"16",	"17", 	"18",	"19",	"20",	"21",	"22",	"23"};
	
			
	/**
	 * A zero ord_y means no date filter; it starts at zero, so the first searches cover all dates.
	 */
	private int ord_y=0;
	private int ord_m;
	private int ord_d;
	/**
	 * The range end; with ord_y..ord_d it is filled only when the dialog reports a confirmed
	 * range.
	 */
	private int chg_y;
	private int chg_m;
	private int chg_d;
		
	// 리스트 뷰 관련 객체
	private ListView m_ListView = null;
	// 커스텀 리스트 뷰 어덥터 선언
	private KS_item_custom_listview_adapter m_Adapter = null;
	/**
	 * The same ArrayList the list adapter keeps as alSrc, so rows added here appear once
	 * notifyDataSetChanged runs.
	 */
	private ArrayList<MyItem> marItem;
	/**
	 * True while a page request is in flight or about to start; onScroll starts no new request
	 * while it is set.
	 */
	private boolean mLockListView;
	private boolean listview_init;
	private LayoutInflater mInflater;
	/**
	 * Zero-based number of the next page to request; new searches reset it, and each request
	 * increments it after building its URL.
	 */
	private int listview_receive_data_page =0;
	/**
	 * Copied from each response; false until the first one arrives, so scrolling cannot fetch
	 * before then.
	 */
	private boolean hasNextPage = false;
	private ProgressBar ks_item_progressbar;
	private boolean input_enter =false;
	private MyItem items;
	/**
	 * The most recently started page task, kept so the next one can cancel it.
	 */
	private getdata_KS_data page_task;

	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		// A window feature must be requested before setContentView adds content, or the platform
		// throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_ks_item);
		//topbar 에 관한 객체
		topbar_item=(TextView)findViewById(R.id.topbar_item);
		// Tapping the top bar closes this screen.
		topbar_item.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		
		time_first_onCreate=System.currentTimeMillis();	
		// Log를 찍기 위한 부분
		Log.d("onCreate time",Long.toString(time_first_onCreate));
		//객체의 값
		KS_item_edittext_Keyword=(EditText)findViewById(R.id.KS_item_search);
		KS_item_edittext_Keyword.setOnEditorActionListener(this);
		// Keyword text is uppercased as it is typed, so the query receives upper-case text for
		// both names and numbers.
		KS_item_edittext_Keyword.setFilters(new InputFilter[] {
			    new InputFilter.AllCaps()
			});
		KS_item_search_button=(ImageView)findViewById(R.id.KS_item_search_button);
		KS_item_search_button.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				input_enter = true;
				listview_receive_data_page= 0;
				// Every new search follows this same reset: page 0, empty list, adapter re-set so
				// the view scrolls back to the top, then lock and fetch. It runs from the button,
				// the IME action, the date dialog and the subfield spinner.
				m_Adapter.clear();
				marItem.clear();
				m_ListView.setAdapter(m_Adapter);
				mLockListView = true;
	    	        new getdata_KS_data().execute();
			}
		});
		spinner_standard_name_number=(Spinner)findViewById(R.id.spinner_standard_name_number);
		// MyCustomAdapter draws its rows from standard_name_number, so the array passed here only
		// sets the row count.
		spinner_standard_name_number.setAdapter(new MyCustomAdapter(this,R.layout.ks_item_custom_spinner,standard_name_number));
		spinner_standard_classify=(Spinner)findViewById(R.id.spinner_standard_classify);
		spinner_standard_classify.setAdapter(new MyCustomAdapter2(this,R.layout.ks_item_custom_spinner,standard_standard_classify));
		spinner_standard_minutely_classify=(Spinner)findViewById(R.id.spinner_standard_minutely_classify);
		KS_item_date_selection=(TextView)findViewById(R.id.KS_item_date_selection);

		
		// One dialog instance is built once and reused; each dismissal is read through get_select.
		ks_item_custom_datepicker_dialog = new KS_item_custom_datepicker_dialog(KS_item.this);
		ks_item_custom_datepicker_dialog.setTitle("기간 설정");

	
		KS_item_date_selection.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				ks_item_custom_datepicker_dialog.show();
			}
		});
		
		ks_item_custom_datepicker_dialog.setOnDismissListener(new OnDismissListener() {
			public void onDismiss(DialogInterface dialog) {
				// get_select 1 applies the chosen range and 2 clears it; each starts a new search,
				// and any other value leaves the filter and the list unchanged.
				if(ks_item_custom_datepicker_dialog.get_select()==1){
					ord_y = ks_item_custom_datepicker_dialog.get_ord_y();
					ord_m = ks_item_custom_datepicker_dialog.get_ord_m();
					ord_d = ks_item_custom_datepicker_dialog.get_ord_d();
					chg_y = ks_item_custom_datepicker_dialog.get_chg_y();
					chg_m = ks_item_custom_datepicker_dialog.get_chg_m();
					chg_d = ks_item_custom_datepicker_dialog.get_chg_d();
					// The label shows unpadded parts, e.g. 2015/3/7~2015/12/31, while the query
					// pads them through date_hex_cal.
					KS_item_date_selection.setText(ord_y+"/"+ord_m+"/"+ord_d+"~"+chg_y+"/"+chg_m+"/"+chg_d);
					
					listview_receive_data_page=0;
					m_Adapter.clear();
					marItem.clear();
					m_ListView.setAdapter(m_Adapter);
		    	        mLockListView = true;
		    	        new getdata_KS_data().execute();
				}
				else if(ks_item_custom_datepicker_dialog.get_select()==2){
					// 전체 선택으로 ord_y에 0을 대입
					ord_y= 0;
					KS_item_date_selection.setText("기간선택(기본값:전체)");
					
					listview_receive_data_page=0;
					m_Adapter.clear();
					marItem.clear();
					m_ListView.setAdapter(m_Adapter);
		    	        mLockListView = true;
		    	        new getdata_KS_data().execute();
				}
				else {
					ks_item_custom_datepicker_dialog.get_select();
				}
			}
		});
		
		// 리스너 값
		
			
		spinner_standard_name_number.setOnItemSelectedListener(new OnItemSelectedListener() {
	        public void onItemSelected(AdapterView<?> parent, View arg1, int position, long id) {
	            // Only the choice is stored; no search starts, so switching between name and
	            // number takes effect at the next search.
	            spinner_standard_name_number_selection = spinner_standard_name_number.getSelectedItemPosition();
	        }
	        public void onNothingSelected(AdapterView<?> parent) {
	        	
	        }
		});

		
		spinner_standard_classify.setOnItemSelectedListener(new OnItemSelectedListener() {
	        public void onItemSelected(AdapterView<?> parent, View arg1, int position, long id) {
	            spinner_standard_classify_selection = spinner_standard_classify.getSelectedItemPosition();
	            // Swapping the subfield list makes its spinner report a new selection, and that
	            // listener fetches, once for the field and its first subfield.
	            spinner_standard_minutely_classify.setAdapter(new MyCustomAdapter3(KS_item.this,R.layout.ks_item_custom_spinner,standard_standard_minutely_classify[spinner_standard_classify_selection]));
	        }

	        public void onNothingSelected(AdapterView<?> parent) {
	        	
	        }
		});
		spinner_standard_minutely_classify.setOnItemSelectedListener(new OnItemSelectedListener() {

			public void onItemSelected(AdapterView<?> parent, View arg1,int position, long id) {
				// Runs whenever a new subfield adapter is set, including the first one at
				// start-up, so it is the single place that field changes reach the network.
				spinner_standard_minutely_classify_selection = spinner_standard_minutely_classify.getSelectedItemPosition();
				spinner_standard_minutely_classify_data=(String)spinner_standard_minutely_classify.getSelectedItem();
				
	    			listview_receive_data_page=0;
	    			m_Adapter.clear();
	    			marItem.clear();
	    			m_ListView.setAdapter(m_Adapter);
		    		mLockListView = true;
			        	new getdata_KS_data().execute();
			}

			public void onNothingSelected(AdapterView<?> parent) {
				
			}
			
		});
		
		
		m_ListView = (ListView)findViewById(R.id.ks_item_listview_main);
		marItem = new ArrayList<MyItem>();
		mLockListView = false;
		listview_init=true;
		// 정의한 MyItem을 사용할 수 있도록 아답터 객체 생성
		mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The footer is added before the first setAdapter call, because older platform versions
		// reject addFooterView once an adapter is set. It is not selectable, so a tap on it is no row.
		m_ListView.addFooterView(mInflater.inflate(R.layout.listview_footer,null),null,false);
		m_ListView.setOnScrollListener(this);
		
		ks_item_progressbar = (ProgressBar)findViewById(R.id.ks_item_progressbar);

		// The adapter wraps marItem, which is empty until the first page arrives.
		m_Adapter = new KS_item_custom_listview_adapter(KS_item.this,R.layout.ks_item_custom_listview_main, marItem);
		// 생성한 커스텀 아답터를 리스트 뷰와 연결
		m_ListView.setAdapter(m_Adapter);
		// 첫 목록은 분야 스피너의 첫 선택이 하위분야 스피너를 통해 불러옴
		
		m_ListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
			// 커스텀 아답터에서 받은 값을 다음 화면에 넘기기 위한 값 설정
			MyItem mData = m_Adapter.alSrc.get(position);
			
			// The standard number from the row's lower text is the key of the detail query.
			intent_ks_no = mData.smText_down;
			getdata_KS_detailed_data ks_detailed = new getdata_KS_detailed_data ();
			ks_detailed.execute();
			}
		}) ;
	}
	
	
	protected void onResume() {
		super.onResume();
	}
	
	/**
	 * Fires on every scroll step; the count includes the footer, so the test passes once the last
	 * row or the footer is on screen.
	 */
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Example: 20 rows plus footer give 21 items; with 8 visible, count is 13, and a fetch
		// starts when the first visible item reaches 13.
		int count = totalItemCount - visibleItemCount;
		if(firstVisibleItem >= count&&totalItemCount != 0&&mLockListView == false&&hasNextPage==true) {
			// Locking before execute stops later scroll callbacks from starting a second request
			// for the same page.
			mLockListView = true;
			getdata_KS_data md = new getdata_KS_data();
			md.execute();
		}
		
	}
	
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}
	
    /**
     * Handles only the Done action from the keyword field; returning false leaves the action
     * unconsumed, so the framework's default handling still runs.
     */
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
    	if (v.getId() == R.id.KS_item_search && actionId == EditorInfo.IME_ACTION_DONE) {
    		Log.d("on_time", "Enter");
			input_enter=true;
			listview_receive_data_page=0;
			m_Adapter.clear();
			marItem.clear();
			m_ListView.setAdapter(m_Adapter);
    			mLockListView = true;
        		new getdata_KS_data().execute();
        }
        return false;
    }


	/**
	 * Builds a fixed-width yyyymmdd string, so text order of two dates equals their calendar
	 * order. Example: 2015, 3, 7 gives "2015" then "0" and "3", then "0" and "7", which is
	 * "20150307".
	 */
	public String date_hex_cal(int y,int m,int d){
		String return_value="";
		
		// Each division that yields zero adds one leading zero: y 987 fails only the first test
		// and becomes "0987".
		if(y/1000==0){
			return_value=return_value+"0";
		}
		if(y/100==0){
			return_value=return_value+"0";
		}
		if(y/10==0){
			return_value=return_value+"0";
		}
		return_value=return_value+String.valueOf(y);
		if(m/10==0){
			return_value=return_value+"0";	
		}
		return_value=return_value+String.valueOf(m);
		if(d/10==0){
			return_value=return_value+"0";
		}
		return_value=return_value+String.valueOf(d);
		
		return return_value;
	}
	
	// 구현 코드
	private class KS_item_custom_listview_adapter extends BaseAdapter {
		/**
		 * Alternating row backgrounds: even positions light blue, odd positions white.
		 */
		private int[] colors = new int[] {Color.parseColor("#87cefa"),Color.parseColor("#ffffff")};
                private Context cContext = null;
                LayoutInflater lInflater;
                ArrayList<MyItem> alSrc;
                int layout;
                /**
                 * Keeps the caller's list itself, not a copy, so changes to marItem are what this
                 * adapter shows.
                 */
                public KS_item_custom_listview_adapter(Context _context,int _layout,ArrayList<MyItem> _arrayList) {
                	super();
                	cContext = _context;
                	lInflater = (LayoutInflater)_context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                  alSrc = _arrayList;
                  layout = _layout;
                }
               
                public int getCount(){
                	return alSrc.size();
                }
                public Object getItem(int position){
                	return alSrc.get(position);
                }
                public long getItemId(int position){
                	return position;
                }
               
                /**
                 * Empties the shared list, which is also marItem.
                 */
                public void clear() {
                    alSrc.clear();
  
                }
                public void dataChange(){
                	m_Adapter.notifyDataSetChanged();
                }
               
                /**
                 * Reuses a recycled row with its ViewHolder when one is passed in, so findViewById
                 * runs only when a row is first inflated.
                 */
                public View getView(int position, View convertView, ViewGroup parent) {
                   ViewHolder holder;
                      if(convertView == null){
                    	  convertView = lInflater.inflate(layout, parent, false);
                          holder = new ViewHolder();
                          holder.mText_main = (TextView)convertView.findViewById(R.id.KS_item_KOR_name);
                          holder.mText_down = (TextView)convertView.findViewById(R.id.KS_item_NO);
                          holder.mText_right = (TextView)convertView.findViewById(R.id.KS_item_date);
                          convertView.setTag(holder);
                       }else{
                    	   holder = (ViewHolder)convertView.getTag();
                       }
                   holder.mText_main.setText(alSrc.get(position).smText_main);
                   holder.mText_down.setText(alSrc.get(position).smText_down);
                   holder.mText_right.setText(alSrc.get(position).smText_right);
                   
                   // position % 2 picks the color, e.g. row 5 gets index 1, white.
                   int colorPos = position % colors.length;
                   convertView.setBackgroundColor(colors[colorPos]);
                   
                   return convertView;

                }
        }
	public class MyCustomAdapter extends ArrayAdapter<String> {
		  public MyCustomAdapter(Context context, int textViewResourceId, String[] objects) {
			  super(context, textViewResourceId, objects);
		  }

		  @Override
		  public View getDropDownView(int position, View convertView,ViewGroup parent) {
			   
			  return getCustomView(position, convertView, parent);
		  }

		  @Override
		  public View getView(int position, View convertView, ViewGroup parent) {
			   
			  return getCustomView(position, convertView, parent);
		  }
		
		  /**
		   * Builds a new row on each call without using convertView and reads the label from the
		   * outer array by position, which stays in range because super holds the same array.
		   */
		  public View getCustomView(int position, View convertView, ViewGroup parent) {

			   LayoutInflater inflater = getLayoutInflater();
			   View row = inflater.inflate(R.layout.ks_item_custom_spinner, parent, false);
			   TextView label = (TextView) row.findViewById(R.id.custom_spinner_textList);
			   label.setText(standard_name_number[position]);

			   return row;
		  }
		}
	public class  MyCustomAdapter2 extends ArrayAdapter<String> {
		  public  MyCustomAdapter2(Context context, int textViewResourceId, String[] objects) {
			  super(context, textViewResourceId, objects);
		  }
		 
		  @Override
		  public View getDropDownView(int position, View convertView,ViewGroup parent) {
		  return getCustomView(position, convertView, parent);
		     }
		 
		  @Override
		  public View getView(int position, View convertView, ViewGroup parent) {
		   
		  return getCustomView(position, convertView, parent);
		  }
		
		  /**
		   * Same pattern as MyCustomAdapter, reading standard_standard_classify.
		   */
		  public View getCustomView(int position, View convertView, ViewGroup parent) {

			   LayoutInflater inflater = getLayoutInflater();
			   View row = inflater.inflate(R.layout.ks_item_custom_spinner, parent, false);
			   TextView label = (TextView) row.findViewById(R.id.custom_spinner_textList);
			   label.setText(standard_standard_classify[position]);

			   return row;
		  }
		}
	
	public class MyCustomAdapter3 extends ArrayAdapter<String> {
		  public MyCustomAdapter3(Context context, int textViewResourceId, String[] objects) {
			  super(context, textViewResourceId, objects);
		  }

		  @Override
		  public View getDropDownView(int position, View convertView,ViewGroup parent) {
			   
			  return getCustomView(position, convertView, parent);
		  }

		  @Override
		  public View getView(int position, View convertView, ViewGroup parent) {
			   
			  return getCustomView(position, convertView, parent);
		  }
		
		  /**
		   * Reads the subfield row picked by the current field selection, so it is correct only
		   * while that selection matches the array this adapter was built with; the field listener
		   * keeps them in step by building a new adapter after each change.
		   */
		  public View getCustomView(int position, View convertView, ViewGroup parent) {

			   LayoutInflater inflater = getLayoutInflater();
			   View row = inflater.inflate(R.layout.ks_item_custom_spinner, parent, false);
			   TextView label = (TextView) row.findViewById(R.id.custom_spinner_textList);
			   // A selected TextView can run marquee scrolling if its layout requests it, which
			   // long subfield names would need.
			   label.setSelected(true);
			   label.setText(standard_standard_minutely_classify[spinner_standard_classify_selection][position]);

			   return row;
		  }
		}
	
	/**
	 * Holds one row's three TextViews in the row's tag so getView can refill a recycled row
	 * without lookups.
	 */
	private class ViewHolder {
        public TextView mText_main = null;
        public TextView mText_down = null;
        public TextView mText_right = null;

	}
	/**
	 * One list row: Korean name, standard number and a formatted revision date.
	 */
	private class MyItem {
		String smText_main;		
		String smText_down;
		String smText_right;
	
		/**
		 * The date needs at least six characters or insert throws. Example: "20150312" gets " / "
		 * at 4 giving "2015 / 0312", then at 9 giving "2015 / 03 / 12".
		 */
		MyItem(String mText_main ,String mText_down ,String mText_right  ) {
			smText_main = mText_main;		
			smText_down = mText_down;
			sb = new StringBuffer(mText_right);
			sb.insert(4," / ");
			sb.insert(9," / ");
			smText_right = sb.toString();
		}
	}
	
	/**
	 * Fetches one page for the current filters: the query is built in the background from fields
	 * the UI sets, and rows are appended on the UI thread.
	 */
	private class getdata_KS_data extends AsyncTask<Void, Void, String>{
		@Override
		protected void onPreExecute(){
			super.onPreExecute();
			ks_item_progressbar.setVisibility(View.VISIBLE);
			// A page still loading belongs to an earlier search: its rows are not added.
			if(page_task!=null) page_task.cancel(false);
			// Recorded so a newer search can cancel this task; a cancelled AsyncTask gets
			// onCancelled instead of onPostExecute, so its rows never reach the list.
			page_task=this;
		}
		@Override
		protected String doInBackground(Void... arg0) {
			HttpClient http = new DefaultHttpClient();
			String url_KS = "http://www.ibtk.kr/KsDetail_api/YOUR_API_KEY?model_query=";
			String kor_name="";
			String ks_no = "";
			String eng_name = "";
			String fld_code= "";
			String data_result=null;
			String url_params;

			// The keyword goes to exactly one of the two filters; the other stays empty.
			if(spinner_standard_name_number_selection==0){
				kor_name=KS_item_edittext_Keyword.getText().toString();
				ks_no = "";
			}else if(spinner_standard_name_number_selection==1){
				kor_name="";
				ks_no=KS_item_edittext_Keyword.getText().toString();
			}
			
			// 검색어가 JSON 쿼리 문자열을 깨뜨리지 않도록 이스케이프
			kor_name=kor_name.replace("\\","\\\\").replace("\"","\\\"");
			ks_no=ks_no.replace("\\","\\\\").replace("\"","\\\"");
			
			// The query is an $and of $regex filters on kor_name, eng_name and ks_no; eng_name is
			// never filled by this screen.
			url_params="{$and:[{\"kor_name\":{\"$regex\":\""+kor_name+"\"}},"
					+ "{\"eng_name\":{\"$regex\":\""+eng_name+"\"}},"
					+ "{\"ks_no\":{\"$regex\":\""+ks_no+"\"}}";
						
			// Field 0 is the "표준분야" placeholder, so no field code is added. Example: field 2 gives
			// "B" and subfield 4 gives "05", so fld_code "B05".
			if(spinner_standard_classify_selection!=0){
				fld_code=ABC_convert[spinner_standard_classify_selection]+number_convert[spinner_standard_minutely_classify_selection];
				url_params=url_params+",{\"fld_code\":\""+fld_code+"\"}";
			}
			Log.d("fld_code", fld_code);
			
			// Start and end compare as yyyymmdd strings: ord_dt must be after the start and chg_dt
			// before the end.
			if(ord_y!=0){
				String ord_dt = date_hex_cal(ord_y,ord_m,ord_d);
				String chg_dt = date_hex_cal(chg_y,chg_m,chg_d);
				url_params=url_params+",{\"ord_dt\":{\"$gt\":\""+ord_dt+"\"}},"
								+ "{\"chg_dt\":{\"$lt\":\""+chg_dt+"\"}}";
			}
			
			Log.d("url_params",url_params);
			
			
			// Closes the $and array and the outer object opened in url_params.
			url_params=url_params+"]}";
			try{
				// UTF-8 is a charset every Java platform must support, so this catch does not run
				// in practice.
				url_params = URLEncoder.encode(url_params,"utf-8");
			}catch(UnsupportedEncodingException e1){
				e1.printStackTrace();
			}
			url_KS=url_KS+url_params+"&model_query_pageable=";
			// Asks for 20 rows of page listview_receive_data_page, sorted by ks_no ascending.
			url_params="{\"enable\":\"true\",\"pageNumber\":\""+listview_receive_data_page+"\",\"pageSize\":\"20\",\"sortOrders\":[{\"property\":\"ks_no\",\"direction\":1}]}";
			try{
				url_params = URLEncoder.encode(url_params,"utf-8");
			}catch(UnsupportedEncodingException e1){
				e1.printStackTrace();
			}
			url_KS=url_KS+url_params;
			// API 키가 들어 있는 경로 부분은 로그에 남기지 않음
			Log.d("url_KS",url_KS.substring(url_KS.indexOf('?')));
			Log.d("page_counter",Integer.toString(listview_receive_data_page));
						
			// Counted once the URL is built, so the next scroll asks for the following page
			// whatever this response turns out to be.
			listview_receive_data_page++;
			try{
				HttpParams params = http.getParams();
				// Both connecting and each socket read give up after 5 seconds.
				HttpConnectionParams.setConnectionTimeout(params, 5000);
				HttpConnectionParams.setSoTimeout(params, 5000);
				HttpGet httpGet = new HttpGet(url_KS);
				HttpResponse response = http.execute(httpGet);
				HttpEntity entityResponse = response.getEntity();
				if(entityResponse != null){
					data_result=EntityUtils.toString(entityResponse);
				}
			}catch(Exception e){
				e.printStackTrace();
				// Any network failure yields an empty string, which the JSON parse in
				// onPostExecute rejects.
				data_result = "";
			}
			// Each task makes its own client and shuts down its connections here, so no pool
			// outlives the request.
			http.getConnectionManager().shutdown();
			return data_result;
		}
		
		@Override
		protected void onPostExecute(String result){
			super.onPreExecute();
	
			ks_item_progressbar.setVisibility(View.INVISIBLE);
			try{
				JSONObject ks_item_json_object_total = new JSONObject(result);
				// Read first; onScroll uses it to decide whether another page exists.
				hasNextPage = ks_item_json_object_total.getBoolean("hasNextPage");
				JSONArray ks_item_json_array=ks_item_json_object_total.getJSONArray("content");
				// The loop bound is the server's numberOfElements, not the length of content.
				int json_size=  ks_item_json_object_total.getInt("numberOfElements");
				Log.d("json", Integer.toString(json_size));				
				String j_kor_name;
				String j_ks_no;
				String j_chg_dt;
				for(int i = 0 ; i < json_size ; i++){
					JSONObject ks_item_json_object = ks_item_json_array.getJSONObject(i);
					j_kor_name = ks_item_json_object.getString("kor_name");
					j_ks_no = ks_item_json_object.getString("ks_no");
					j_chg_dt = ks_item_json_object.getString("chg_dt");
					// Each row keeps the name, number and last revision date; MyItem inserts the
					// separators.
					items = new MyItem(j_kor_name,j_ks_no,j_chg_dt);
					marItem.add(items);
					Log.d("json_kor_name", j_kor_name);
					
			    }
				m_Adapter.notifyDataSetChanged();
				// Unlocked only after a page is parsed, so onScroll may request the next one.
				mLockListView = false;	
			}catch(JSONException e){
				e.printStackTrace();
				// An empty or malformed response lands here and shows a short load-failure
				// message.
				Toast.makeText(KS_item.this, "목록을 불러오지 못했습니다.", Toast.LENGTH_SHORT).show();
			}

			
		}
	}
	/**
	 * Looks up one standard by its number for the detail screen; it shares the client set-up and
	 * timeouts with getdata_KS_data.
	 */
	private class getdata_KS_detailed_data extends AsyncTask<Void, Void, String>{
		@Override
		protected void onPreExecute(){
			super.onPreExecute();
			ks_item_progressbar.setVisibility(View.VISIBLE);
		}
		@Override
		protected String doInBackground(Void... arg0) {
			HttpClient http = new DefaultHttpClient();
			String url_KS = "http://www.ibtk.kr/KsDetail_api/YOUR_API_KEY?model_query=";
			String data_result = null;
			String url_params;
						
			// An exact ks_no match instead of a regex, with no paging part.
			url_params="{\"ks_no\":\""+intent_ks_no+"\"}";
			
			try{
				url_params = URLEncoder.encode(url_params,"utf-8");
			}catch(UnsupportedEncodingException e1){
				e1.printStackTrace();
			}
			
			url_KS=url_KS+url_params;
			
			
			// API 키가 들어 있는 경로 부분은 로그에 남기지 않음
			Log.d("url_KS",url_KS.substring(url_KS.indexOf('?')));
			
			try{
				HttpParams params = http.getParams();
				HttpConnectionParams.setConnectionTimeout(params, 5000);
				HttpConnectionParams.setSoTimeout(params, 5000);
				HttpGet httpGet = new HttpGet(url_KS);
				HttpResponse response = http.execute(httpGet);
				HttpEntity entityResponse = response.getEntity();
				if(entityResponse != null){
					data_result=EntityUtils.toString(entityResponse);
				}
			}catch(Exception e){
				e.printStackTrace();
				// As in the page task, a failure becomes an empty string, which is still passed on
				// to the detail screen.
				data_result = "";
			}
			
			http.getConnectionManager().shutdown();
			return data_result;
		}
		
		@Override
		protected void onPostExecute(String result){
			super.onPreExecute();
			ks_item_progressbar.setVisibility(View.INVISIBLE);
			
			// The response body goes to KS_item_detailed_show unparsed under the extra
			// "data_result".
			Intent it = new Intent(KS_item.this, KS_item_detailed_show.class);
			it.putExtra("data_result", result);
			startActivity(it);
		
		}
	}
	
}
