/*
 * Searches a remote term catalogue by Korean term text and shows the matches in a list that loads
 * more as it scrolls, then fetches and opens one term's full record on tap. Each search, by the
 * keyboard's done action or the search icon, resets the page counter and list and starts
 * getdata_KS_data, which builds a JSON query URL, downloads one page of 20 on a background thread
 * and appends the parsed items on the UI thread. onScroll starts the next page when the last row
 * is visible, guarded by mLockListView and hasNextPage. A row tap stores its term in
 * intent_termKor and runs getdata_KS_detailed_data, which hands the raw JSON reply to
 * KS_term_detailed_show.
 */
package com.Selnelor.project_2015;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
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

public class KS_term extends Activity implements TextView.OnEditorActionListener, AbsListView.OnScrollListener {
	private TextView topbar_term;				//topbar_term
	private EditText KS_term_search;
	private ImageView KS_term_search_button;	//검색 버튼
	private String intent_termKor;					//intent로 넘길 term 변수

	private ListView m_ListView = null;						//custom listview
	private KS_term_custom_listview_adapter m_Adapter = null;	//custom listview adapter
	private boolean listview_init;
	private int listview_receive_data_page = 0;	//다음에 받아올 페이지 번호
	private LayoutInflater mInflater;		//푸터
	/**
	 * Copied from the last parsed reply; false at start, so no scroll loading happens before the
	 * first page arrives.
	 */
	private boolean hasNextPage = false;	//다음 페이지 존재 여부
	/**
	 * True while a page request is in flight or a search has just been started; onScroll starts no
	 * other page until onPostExecute clears it after parsing.
	 */
	private boolean mLockListView;			//스크롤 스레드 락

	private boolean input_enter = false;	// 키패드 엔터 쳤을 경우

	private ProgressBar ks_term_progressbar;
	/**
	 * The same list object the adapter reads as alSrc, so adding here and calling
	 * notifyDataSetChanged is enough to show new rows.
	 */
	private ArrayList<MyItem> marItem;	//리스트 정보 저장할 ArrayList
	private MyItem items;
	/**
	 * Used by onPreExecute to cancel the previous fetch; a cancelled AsyncTask skips
	 * onPostExecute, so a late reply from an earlier search is not appended to the new list.
	 */
	private getdata_KS_data page_task;	//가장 최근의 페이지 요청
//===============================================================
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE); //액션바 없애기
		setContentView(R.layout.activity_ks_term);

		topbar_term = (TextView) findViewById(R.id.topbar_term); //id_topbar_term 연결
		topbar_term.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		KS_term_search = (EditText) findViewById(R.id.KS_term_search);
		KS_term_search.setOnEditorActionListener(this);

		m_ListView = (ListView) findViewById(R.id.ks_term_listview_main);
		marItem = new ArrayList<MyItem>();
		mLockListView = false;				//기본에 락이 안걸려 있음
		listview_init = true;				//리스트 뷰 데이터도 처음에 없음!
		mInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);	//scrollview 동적 추가
		// The footer counts toward totalItemCount in onScroll, so the list always reports at least
		// one row. It is not selectable, so a tap on it is no term.
		m_ListView.addFooterView(mInflater.inflate(R.layout.listview_footer, null), null, false);	//listview footer 추가
		m_ListView.setOnScrollListener(this); //ListView 에 OnScrollListener 등록

		ks_term_progressbar = (ProgressBar) findViewById(R.id.ks_term_progressbar);


		m_Adapter = new KS_term_custom_listview_adapter(this, R.layout.ks_item_custom_listview_main, marItem); // adapter 생성
		m_ListView.setAdapter(m_Adapter); //apply adapter in listview

		// First load sends the search field's current text, usually empty, as the pattern for page
		// 0.
		new getdata_KS_data().execute(); //초기 데이터 가져옴

		m_ListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> mAdapter, View v, int position, long id) {
				// Positions map straight onto alSrc because the footer is the only extra row and
				// it is not clickable, so position stays below the item count.
				MyItem mData = m_Adapter.alSrc.get(position);
				intent_termKor = mData.smText_main;


				// intent_termKor is read on the background thread, so it must be set before the
				// task starts.
				new getdata_KS_detailed_data().execute();
			}
		});

		KS_term_search_button = (ImageView) findViewById(R.id.KS_term_search_button); //검색 버튼
		KS_term_search_button.setOnClickListener(new View.OnClickListener() { //클릭 시
			@Override
			public void onClick(View v) {
				input_enter = true;
				listview_receive_data_page = 0; //스크롤로 받아왔던 페이지 다시 다 지움
				m_Adapter.clear();
				marItem.clear(); //item arraylist clear
				// Setting the adapter again scrolls the list back to the top and redraws it empty
				// before the new page arrives.
				m_ListView.setAdapter(m_Adapter);
				// Locked so the emptied list, whose footer is still visible, does not make
				// onScroll request a page while the search is loading.
				mLockListView = true;
				new getdata_KS_data().execute();
			}
		});

	}//main


//===============================================================
	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		if(v.getId() == R.id.KS_term_search) {
			// Only the done action starts a search; returning false leaves the key to the default
			// handling as well.
			if(actionId == EditorInfo.IME_ACTION_DONE) {	//enter key 눌렀을때만
				Log.d("on_time", "Enter");
				input_enter = true;

				listview_receive_data_page = 0; //스크롤로 받아왔던 페이지 다시 다 지움
				m_Adapter.clear();
				marItem.clear(); //item arraylist clear
				m_ListView.setAdapter(m_Adapter);
				mLockListView = true;
				new getdata_KS_data().execute();
			}
		}
		return false;
	}
//===============================================================
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) { }	//스크롤 상태가 바뀔 때 호출되는 메소드
//===============================================================
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// With 20 items plus the footer, totalItemCount is 21; if 8 rows fit, count is 13, and
		// loading starts once firstVisibleItem reaches 13, that is, when the footer is on screen.
		int count = totalItemCount - visibleItemCount; //갱신할 count (현재 화면 상의 최대 아이템 갯수보다 넘어간 시점에서 갯수 추가)

		if(firstVisibleItem >= count && totalItemCount != 0 && mLockListView == false && hasNextPage) { //마지막 아이템이면서 리스트 뷰 데이터가 존재하고 있으면
			mLockListView = true; //로딩 중 락 걸어줌
			new getdata_KS_data().execute(); //새로 데이터 가져옴
		}
	}

//===============================================================
//=====================getdata from DB===========================
	private class getdata_KS_data extends AsyncTask<Void, Void, String> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			ks_term_progressbar.setVisibility(View.VISIBLE);
			// 아직 오는 중인 페이지는 이전 검색의 것이므로 목록에 넣지 않음
			if (page_task != null) page_task.cancel(false);
			page_task = this;
		}

		@Override
		protected String doInBackground(Void... arg0) {
			HttpClient http = new DefaultHttpClient();
			String url_KS = "http://www.ibtk.kr/katsKsTerm/YOUR_API_KEY?model_query=";
			String ks_term = KS_term_search.getText().toString();
			// JSONObject.quote wraps the text in quotes and escapes quotes and backslashes, so
			// typed text stays one JSON string; the query still treats that string as a regex
			// pattern.
			String url_params = "{\"termKor\":{\"$regex\":" + JSONObject.quote(ks_term) + "}}";
			Log.d("url_params", url_params);
			try {
				// Encoded so the braces, quotes and Korean text survive as one query parameter
				// value; the catch only logs, since Java always supports UTF-8.
				url_params = URLEncoder.encode(url_params, "utf-8");
			} catch (UnsupportedEncodingException e1) {
				e1.printStackTrace();
			}
			url_KS = url_KS + url_params + "&model_query_pageable="; //pageable 의 시작임

			// Each request asks for 20 items; the counter is bumped after the URL is built, so the
			// first search sends page 0 and the next scroll page 1.
			url_params = "{\"enable\":\"true\",\"pageNumber\":\"" + listview_receive_data_page + "\",\"pageSize\":\"20\"}";
			Log.d("url_params", url_params);
			try {
				url_params = URLEncoder.encode(url_params, "utf-8");
			} catch (UnsupportedEncodingException e1) {
				e1.printStackTrace();
			}
			url_KS = url_KS + url_params;

			Log.d("url_KS", url_KS);
			Log.d("page_counter", Integer.toString(listview_receive_data_page));
			listview_receive_data_page = listview_receive_data_page + 1;

			String result_data = null;
			try {
				HttpParams params = http.getParams();
				// Five-second limits for connecting and for waiting on data; a timeout lands in
				// the catch below.
				HttpConnectionParams.setConnectionTimeout(params, 5000);
				HttpConnectionParams.setSoTimeout(params, 5000);

				HttpGet httpGet = new HttpGet(url_KS);
				HttpResponse response = http.execute(httpGet);
				HttpEntity entityResponse = response.getEntity();

				if (entityResponse != null) {
					result_data = EntityUtils.toString(entityResponse);
				}

			} catch (Exception e) {
				e.printStackTrace();
				// Any network failure returns an empty string, which new JSONObject rejects in
				// onPostExecute, ending in the error toast.
				result_data = "";
			}
			// Shut down after each request, since every call creates its own client.
			http.getConnectionManager().shutdown();
			return result_data;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPreExecute();
			ks_term_progressbar.setVisibility(View.INVISIBLE);

			try {
				JSONObject ks_item_json_object_total = new JSONObject(result);
				// getBoolean throws if the key is missing, which skips the items and shows the
				// toast.
				hasNextPage = ks_item_json_object_total.getBoolean("hasNextPage");	//다음페이지 있는지 여부 리턴

				JSONArray ks_item_json_array = ks_item_json_object_total.getJSONArray("content");
				// The loop bound is numberOfElements from the reply rather than content's length;
				// if the count exceeds the array, getJSONObject throws and the toast is shown.
				int json_size = ks_item_json_object_total.getInt("numberOfElements");

				Log.d("json", Integer.toString(json_size));
				for (int i = 0; i < json_size; i++) {
					JSONObject ks_item_json_object = ks_item_json_array.getJSONObject(i);	//i번째
					String j_kor_name_term = ks_item_json_object.getString("termKor");
					String j_eng_name_term = ks_item_json_object.getString("termEng");
					if (j_eng_name_term.equals("NULL"))	//영어 명이 데이터베이스상에서 NULL 일때 빈칸으로 처리
						j_eng_name_term = "";
					items = new MyItem(j_kor_name_term, j_eng_name_term); //custom array 생성
					marItem.add(items);	//리스트 저장
					Log.d("json_kor_name", j_kor_name_term);
					Log.d("json_eng_name", j_eng_name_term);
				}
				m_Adapter.notifyDataSetChanged();	//custom adapter 적용
				mLockListView = false; //로딩 락을 풀어줌!
			} catch (JSONException e) {
				e.printStackTrace();
				Toast.makeText(KS_term.this, "목록을 불러오지 못했습니다.", Toast.LENGTH_SHORT).show();
			}
		}
	}

//==============================================================================================================================================================================
//===================================get data from DB (detail)======================
	private class getdata_KS_detailed_data extends AsyncTask<Void, Void, String> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			ks_term_progressbar.setVisibility(View.VISIBLE);
		}

		@Override
		protected String doInBackground(Void... arg0) {
			HttpClient http = new DefaultHttpClient();
			String url_KS = "http://www.ibtk.kr/katsKsTerm/YOUR_API_KEY?model_query=";
			// Asks for records whose termKor equals the tapped term, not for a pattern match.
			String url_params = "{\"termKor\":" + JSONObject.quote(intent_termKor) + "}"; //termKor 조건으로 검색해서 그 데이터 받을거임
			try {
				url_params = URLEncoder.encode(url_params, "utf-8");
			} catch (UnsupportedEncodingException e1) {
				e1.printStackTrace();
			}
			url_KS = url_KS + url_params;
			Log.d("url_KS", url_KS);
			String result_data = null;
			try {
				HttpParams params = http.getParams();
				HttpConnectionParams.setConnectionTimeout(params, 5000);
				HttpConnectionParams.setSoTimeout(params, 5000);

				HttpGet httpGet = new HttpGet(url_KS);
				HttpResponse response = http.execute(httpGet);
				HttpEntity entityResponse = response.getEntity();

				if (entityResponse != null) {
					result_data = EntityUtils.toString(entityResponse);
				}

			} catch (Exception e) {
				e.printStackTrace();
				result_data = "";
			}
			http.getConnectionManager().shutdown();
			return result_data;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPreExecute();
			ks_term_progressbar.setVisibility(View.INVISIBLE);

			Intent intent = new Intent(KS_term.this, KS_term_detailed_show.class);
			// No parsing here; a failed request passes an empty string, which the detail screen's
			// JSON parsing rejects.
			intent.putExtra("data_result", result); //받은 json 문자열 그대로 전달
			startActivity(intent);
		}
	}
//=========================================================================================
//=========================================================================================
	private class ViewHolder {
		public TextView mText_main = null;
		public TextView mText_down = null;
	}
//====================================ArrayList custom====================================
	private class MyItem { //커스텀 리스트 아이템
		String smText_main;
		String smText_down;
		MyItem(String mText_main, String mText_down) {
			smText_main = mText_main;
			smText_down = mText_down;
		}
	}
//========================================================================================
	private class KS_term_custom_listview_adapter extends BaseAdapter {
		/**
		 * Alternating row backgrounds: position % 2 gives 0 for even rows, the light blue, and 1
		 * for odd rows, white; row 5 is white.
		 */
		private int[] colors = new int[] { Color.parseColor("#87cefa"), Color.parseColor("#ffffff") };

		int layout;
		private Context cContext = null;
		LayoutInflater lInflater;
		/**
		 * Shared with the activity's marItem, not a copy, so clear() and the activity's adds
		 * change the list this adapter shows.
		 */
		ArrayList<MyItem> alSrc;
		public KS_term_custom_listview_adapter(Context _context, int _layout, ArrayList<MyItem> _arrayList) {
			cContext = _context;
			lInflater = (LayoutInflater) _context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			alSrc = _arrayList;	//인자로 받은 값 저장.
			layout = _layout;
		}
		@Override
		public int getCount() {
			return alSrc.size();
		}
		@Override
		public Object getItem(int position) {
			return alSrc.get(position);
		}
		@Override
		public long getItemId(int position) {
			return position;
		}
		public void clear() {
			alSrc.clear();
		}
		public void dataChange(){
			m_Adapter.notifyDataSetChanged();
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// A recycled row already carries its ViewHolder in its tag, so only a new row inflates
			// the layout and looks up its two text views.
			if(convertView == null) {
				convertView = lInflater.inflate(layout, parent, false);
				holder = new ViewHolder();
				holder.mText_main = (TextView) convertView.findViewById(R.id.KS_item_KOR_name);
				holder.mText_down = (TextView) convertView.findViewById(R.id.KS_item_NO);
				convertView.setTag(holder);
			}
			else {
				holder = (ViewHolder) convertView.getTag();	//바로 내용만 바꿀거니까
			}
			holder.mText_main.setText(alSrc.get(position).smText_main); //내용만 추가해 주는거
			holder.mText_down.setText(alSrc.get(position).smText_down);
			//=============================
			final int colorPos = position % colors.length;
			// The colour is set on every call because a recycled view keeps the background of the
			// row it showed before.
			convertView.setBackgroundColor(colors[colorPos]);
			//=============================
			return convertView;
		}
	}
//==============================================================================================================================================================================
} //end of this class
