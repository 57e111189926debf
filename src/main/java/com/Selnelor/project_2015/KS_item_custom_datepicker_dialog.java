/*
 * Dialog that shows two date pickers and three buttons, and keeps the picked dates in fields for
 * the caller to read. onCreate reads each picker's starting date, then attaches a change listener
 * that rewrites the matching year, month and day fields. Touching a button stores a choice code in
 * select and dismisses the dialog, so the caller should read get_select and the date getters after
 * dismissal.
 */
package com.Selnelor.project_2015;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;

@SuppressWarnings("deprecation")
public class KS_item_custom_datepicker_dialog extends Dialog implements View.OnTouchListener {
	private DatePicker ord_dt_picker;
	private DatePicker chg_dt_picker;
	private Button btn_OK;		//확인 버튼
	private Button btn_ALL;	//모든 데이터 보기
	private Button btn_CANCEL;	//취소 버튼
	/**
	 * Choice code: 1 for OK, 2 for all data, 3 for cancel; it stays 0 if the dialog closes without
	 * a button touch.
	 */
	private int select;
	
	private int ord_y, ord_m, ord_d, chg_y, chg_m, chg_d;
	
	public KS_item_custom_datepicker_dialog(Context context) {
		super(context);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ks_item_custom_datepicker); //datepicker 집어넣기
		
		ord_dt_picker = (DatePicker) findViewById(R.id.ord_dt_picker);
		chg_dt_picker = (DatePicker) findViewById(R.id.chg_dt_picker);
		btn_OK = (Button) findViewById(R.id.ks_item_custom_datepicker_ok);
		btn_ALL = (Button) findViewById(R.id.ks_item_custom_datepicker_all_dt);
		btn_CANCEL = (Button) findViewById(R.id.ks_item_custom_datepicker_cancel);
		
		btn_OK.setOnTouchListener(this);
		btn_ALL.setOnTouchListener(this);
		btn_CANCEL.setOnTouchListener(this);
		
		//월은 리스너와 같이 1부터 시작하는 값으로 저장
		ord_y = ord_dt_picker.getYear();
		ord_m = ord_dt_picker.getMonth() + 1;
		ord_d = ord_dt_picker.getDayOfMonth();
		chg_y = chg_dt_picker.getYear();
		chg_m = chg_dt_picker.getMonth() + 1;
		chg_d = chg_dt_picker.getDayOfMonth();


		//ord_dt_picker
		ord_dt_picker.init(ord_dt_picker.getYear(), ord_dt_picker.getMonth(), ord_dt_picker.getDayOfMonth(), new DatePicker.OnDateChangedListener() {
			@Override
			public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
				ord_y =  year;
				ord_m = monthOfYear + 1;
				ord_d = dayOfMonth;
			}
		});
		//chg_dt_picker
		chg_dt_picker.init(chg_dt_picker.getYear(), chg_dt_picker.getMonth(), chg_dt_picker.getDayOfMonth(), new DatePicker.OnDateChangedListener() {
			@Override
			public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
				chg_y = year;
				chg_m = monthOfYear + 1;
				chg_d = dayOfMonth;
			}
		});
	}	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if(v == btn_OK){
			select = 1;
			dismiss();
		}
		else if(v == btn_ALL){
			select = 2;
			dismiss();
		}
		else if(v == btn_CANCEL){
			select = 3;
			dismiss();
		}
		return false;
	}
	
	public int get_ord_y(){		return ord_y;		}
	public int get_ord_m(){		return ord_m;		}
	public int get_ord_d(){		return ord_d;		}
	public int get_chg_y(){		return chg_y;		}
	public int get_chg_m(){		return chg_m;		}
	public int get_chg_d(){		return chg_d;		}
	public int get_select(){	return select;		}


}
