/*
 * Shows the details of one standard record that the launching screen passes in as a JSON string
 * under the intent extra "data_result". onCreate reads the first object of the "content" array
 * into string fields. It turns the three-character fld_code into a readable "category -
 * subcategory" label using the two static lookup tables and fld_code_data_b. It also puts " / "
 * separators into the two date strings, then writes every value into its TextView. If parsing
 * fails, a toast is shown and the screen closes; tapping the top bar also closes it.
 */
package com.Selnelor.project_2015;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class KS_item_detailed_show extends Activity {
    /**
     * These views are bound in onCreate before any setText call, and each one shows the JSON key
     * with the same suffix.
     */
    private TextView ks_item_detailed_ks_no;            //ks_no 항목
    private TextView ks_item_detailed_kor_name;         //kor_name 항목
    private TextView ks_item_detailed_eng_name;         //eng_name 항목
    private TextView ks_item_detailed_fld_code;         //fld_code 항목
    private TextView ks_item_detailed_dest;             //dest 항목
    private TextView ks_item_detailed_ord_dt;           //ord_dt 항목
    private TextView ks_item_detailed_chg_dt;           //chg_dt 항목
    private TextView ks_item_detailed_icscode;          //icscode 항목
    private TextView ks_item_detailed_noticeno;         //noticeno 항목
    private TextView ks_item_detailed_appl_area;        //appl_area 항목

    private TextView topbar_item_detail;

    /**
     * These fields hold the raw JSON values; only ord_dt and chg_dt are rewritten afterwards, in
     * place, with separators.
     */
    private String ks_no;
    private String kor_name;
    private String eng_name;


    private String fld_code;
    /**
     * Row index into both lookup tables and column index into standard_standard_minutely_classify,
     * both taken from fld_code.
     */
    private int index_fld_code_a;
    private int index_fld_code_b;
    private String sum_fld_code_data;

    private String dest;
    private String ord_dt;
    private String chg_dt;
    private String icscode;
    private String noticeno;
    private String appl_area;

    private String before_page;
    private StringBuffer sb;      //날짜 포맷 변경하는 변수

    /**
     * Entry i matches the letter at position i of the order string used in onCreate, so the X
     * codes land on the last entry.
     */
    static final String[] standard_standard_classify = new String[]
            {"기본(A)","기계(B)","전기(C)","금속(D)","광산(E)","건설(F)","일용품(G)","식료품(H)","환경(I)","생물(J)",
                    "섬유(K)","요업(L)","화학(M)","의료(P)","품질경영(Q)","수송기계(R)","서비스(S)","물류(T)","조선(V)",
                    "항공우주(W)","정보(Z)"};

    /**
     * Row i holds the subcategories for entry i of standard_standard_classify; within a row, the
     * two-digit number minus one is the position, so B12 sits at index 11 of the B row.
     */
    static final String[][] standard_standard_minutely_classify = new String[][]{
            {"기본일반(A01)","포장일반(A02)","공장관리(A03)","방사선(능)관계(A04)","기타(A05)","관능검사(A06)","품질경영(A07)","환경경영(A08)",
                    "ISO/IEC GUIDE(A09)","기본일반(A10)","방사선(능)관리(A11)","가이드(A12)","인간공학(A13)","신인성관리(A14)","문화(A15)",
                    "사회시스템(A16)","기타(A17)"},
            {"기계기본(B01)","기계요소(B02)","공구(B03)","공작기계(B04)","측정계산용기계기구·물리기계(B05)","일반기계(B06)","산업기계(B07)","농업기계(B08)",
                    "철도용품(B09)","열사용 및 가스기기(B10)","가스일반(B11)","기계요소(B12)","공구(B13)","공작기계(B14)",
                    "측정계산용 기계기구·물리기계(B15)","일반기계(B16)","산업기계(B17)","농업기계(B18)","열사용기기·가스기기(B19)",
                    "계량·측정(B20)","산업자동화(B21)","기타(B22)"},
            {"전자일반(C01)","측정및시험용기계기구(C02)","전기재료(C03)","전선·케이블·전로용품(C04)","전기기계기구(C05)","통신·전자기기및부품1(C06)",
                    "통신·전자기기및부품2(C07)","진공관및전구(C08)","조명·배선·전기기구(C09)","전기응용기계기구(C10)","잠정규격(C11)","전기전자일반(C12)",
                    "측정·시험용 기계기구(C13)","전기·전자재료(C14)","전선·케이블·전로용품(C15)","전기기계기구(C16)","전기응용기계기구(C17)",
                    "전기·전자·통신부품(C18)","전구·조명기구(C19)","배선·전기기구(C20)","반도체·디스플레이(C21)","기타(C22)"},
            {"금속일반(D01)","분석1(D02)","원재료(D03)","분석2(D04)","강재(D05)","주강 및 주철(D06)","신동품(D07)","주물(D08)","신재(D09)","2차제품(D10)",
                    "가공방법(D11)","기타(D12)","금속일반(D13)","원재료(D14)","강재(D15)","주강·주철(D16)","신동품(D17)","주물(D18)","신재(D19)","2차제품(D20)",
                    "가공방법(D21)","분석(D22)","기타(D23)"},
            {"일반정의및기호(E01)","채광(E02)","채광및광산물(E03)","보안(E04)","선광및선탄(E05)","운반·포장(E06)","광산일반(E07)","채광(E08)",
                    "보안(E09)","광산물(E10)","운반(E11)","기타(E12)"},
            {"일반·구조(F01)","시험·검사·측량(F02)","재료및부재(F03)","시공(F04)","건설일반(F05)","시험·검사·측량(F06)","재료·부재(F07)","시공(F08)","기타(F09)"},
            {"문방구및사무용품(G01)","잡품·가정용품(G02)","가구및실내장식품(G03)","운동용구(G04)","특수공예품(G05)","일용품일반(G06)",
                    "가구·실내장식품(G07)","문구·사무용품(G08)","가정용품(G09)","레저·스포츠용품(G10)","악기류(G11)","기타(G12)"},
            {"농산물가공(H01)","축산물가공(H02)","수산물가공(H03)","첨가물(H04)","식품일반(H05)","농산물가공품(H06)","축산물가공품(H07)","수산물가공품(H08)","기타(H09)"},
            {"환경일반(I01)","환경평가(I02)","대기(I03)","수질(I04)","토양(I05)","폐기물(I06)","소음진동(I07)","악취(I08)","해양환경(I09)","기타(I10)"},
            {"생물일반(J01)","생물공정(J02)","생물화학·생물연료(J03)","산업미생물(J04)","생물검정·정보(J05)","기타(J06)"},
            {"일반시험및검사(K01)","면직(K02)","마제품(K03)","편직물(K04)","피복(K05)","직물·편물제조기(K06)","섬유일반(K07)","피복(K08)","실·편직물·직물(K09)","편·직물제조기(K10)","산업용 섬유제품(K11)","기타(K12)"},
            {"도자기(L01)","유리(L02)","내화물(L03)","점토제품(L04)","시멘트·석면제품(L05)","연마제·특수요업제품(L06)",
                    "요업용특수기기(L07)","기타(L08)","요업일반(L09)","유리(L10)","내화물(L11)","도자기·점토제품(L12)","시멘트(L13)","연마재(L14)",
                    "기계구조요업(L15)","전기전자요업(L16)","원소재(L17)","기타(L18)"},
            {"일반(M01)","공업약품(M02)","유지·광유(M03)","플라스틱·사진재료(M04)","염료·폭약(M05)","안료·도료·잉크(M06)","고무·피혁(M07)",
                    "종이·펄프(M08)","시약(M09)","수질및환경(M10)","정밀화학제품(M11)","화학일반(M12)","산업약품(M13)","고무·가죽(M14)",
                    "유지·광유(M15)","플라스틱·사진재료(M16)","염료·폭약(M17)","안료·도료·잉크(M18)","종이·펄프(M19)","시약(M20)",
                    "화장품(M21)","기타(M22)"},
            {"일반(P01)","일반의료기기(P02)","치과재료(P03)","의료용설비및기기(P04)","의료용구(P05)","의료일반(P06)","일반의료기기(P07)",
                    "의료용 설비·기기(P08)","의료용 재료(P09)","의료용기·위생용품(P10)",
                    "재활보조기구·관련기기·고령친화용품(P11)","전자의료기기(P12)","기타(P13)"},
            {"품질경영일반(Q01)","공장관리(Q02)","관능검사(Q03)","시스템인증(Q04)","적합성평가(Q05)","통계적기법응용(Q06)","기타(Q07)"},
            {"자동차일반(R01)","시험검사방법(R02)","공통부품(R03)","기관(R04)","차체(R05)","전기장치·계기(R06)","수리조정시험(R07)","수리기구(R08)","자전거(R09)","철도용품(R10)",
                    "수송기계일반(R11)","시험검사방법(R12)","공통부품(R13)","자전거(R14)","기관·부품(R15)","차체·안전(R16)",
                    "전기전자장치·계기(R17)","수리기기(R18)","철도(R19)","이륜자동차(R20)","기타(R21)"},
            {"서비스일반(S01)","산업서비스(S02)","소비자서비스(S03)","기타(S04)","서비스일반(S05)","산업서비스(S06)","소비자서비스(S07)"},
            {"물류일반(T01)","포장(T02)","보관·하역(T03)","운송(T04)","물류정보(T05)","기타(T06)"},
            {"일반(V01)","선체(V02)","기관(V03)","전기기기(V04)","항해용기기·계기(V05)","조선일반(V06)","선체(V07)","기관(V08)","전기기기(V09)","항해용기기·계기(V10)","기타(V11)"},
            {"일반(W01)","전용재료(W02)","표준부품(W03)","기체(장비포함)(W04)","발동기(W05)","계기(W06)","항공우주일반(W07)",
                    "표준부품(W08)","항공기체·재료(W09)","항공추진기관(W10)","항공전자장비(W11)","지상지원장비(W12)","기타(W13)"},
            {"정보처리용어·일반(X01)","문자세트·보안·부호화(X02)","정보기술용 언어·소프트웨어공학·컴퓨터그래픽스(X03)",
                    "데이터 통신망(X04)","정보기기·데이터저장매체(X05)","정보기술(IT)응용(X06)","잠정규격(X07)","정보일반(X08)",
                    "정보기술(IT)응용(X09)","문자세트·부호화·자동인식(X10)","소프트웨어·컴퓨터그래픽스(X11)","네트워킹·IT상호접속(X12)",
                    "정보상호기기·데이터저장매체(X13)","전자문서·전자상거래(X14)","기타(X15)"},
            {"임시(ZZZ)"}
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, so this order cannot be
        // swapped.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_ks_item_detailed_show);

        ks_item_detailed_ks_no=(TextView)findViewById(R.id.ks_item_detailed_ks_no);                 //ks_no 항목
        ks_item_detailed_kor_name=(TextView)findViewById(R.id.ks_item_detailed_kor_name);           //kor_name 항목
        ks_item_detailed_eng_name=(TextView)findViewById(R.id.ks_item_detailed_eng_name);           //eng_name 항목
        ks_item_detailed_fld_code=(TextView)findViewById(R.id.ks_item_detailed_fld_code);           //fld_code 항목
        ks_item_detailed_dest=(TextView)findViewById(R.id.ks_item_detailed_dest);                   //dest 항목
        ks_item_detailed_ord_dt=(TextView)findViewById(R.id.ks_item_detailed_ord_dt);               //ord_dt 항목
        ks_item_detailed_chg_dt=(TextView)findViewById(R.id.ks_item_detailed_chg_dt);               //chg_dt 항목
        ks_item_detailed_icscode=(TextView)findViewById(R.id.ks_item_detailed_icscode);             //icscode 항목
        ks_item_detailed_noticeno=(TextView)findViewById(R.id.ks_item_detailed_noticeno);           //noticeno 항목
        ks_item_detailed_appl_area=(TextView)findViewById(R.id.ks_item_detailed_appl_area);         //appl_area 항목

        topbar_item_detail = (TextView) findViewById(R.id.topbar_item_detail);
        // Tapping the top bar finishes this activity and goes back to the screen that opened it.
        topbar_item_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KS_item_detailed_show.this.finish();
            }
        });



        // The raw JSON text from the launching screen; it is also logged so the payload can be
        // checked in logcat.
        before_page = getIntent().getStringExtra("data_result");
        Log.d("before_page", before_page);


        try {
            //json파싱
            JSONObject root = new JSONObject(before_page);
            // An empty "content" array makes getJSONObject(0) throw a JSONException, which also
            // lands in the catch below.
            JSONArray jstr = root.getJSONArray("content");
            JSONObject jObj = jstr.getJSONObject(0);

            // getString throws on a missing key; the catch below then closes the screen.
            ks_no = jObj.getString("ks_no");
            kor_name = jObj.getString("kor_name");
            eng_name = jObj.getString("eng_name");
            noticeno = jObj.getString("noticeno");
            appl_area = jObj.getString("appl_area");
            fld_code = jObj.getString("fld_code");
            dest = jObj.getString("dest");
            icscode = jObj.getString("icscode");
            ord_dt = jObj.getString("ord_dt");
            chg_dt = jObj.getString("chg_dt");
        } catch (JSONException e) {
            e.printStackTrace();
            // 받은 내용이 없거나 읽을 수 없으면 알리고 닫음
            Toast.makeText(this, "정보를 불러오지 못했습니다.", Toast.LENGTH_SHORT).show();
            // The return is needed because finish() does not stop onCreate, and the code below
            // would otherwise read null fields such as fld_code.
            finish();
            return;
        }


        //fld_code 분리
        index_fld_code_a = "ABCDEFGHIJKLMPQRSTVWX".indexOf(fld_code.charAt(0));       //a 문자의 분류 목록상 위치 (X 코드는 정보(Z) 아래)
        index_fld_code_b = fld_code_data_b(fld_code.charAt(1), fld_code.charAt(2));   //b (두 자리 숫자) 문자 두개를 숫자로 변환
        // Example: "B12" gives 'B' at position 1 and fld_code_data_b('1','2') = 11, so the label
        // is "기계(B) - 기계요소(B12)"; fld_code must have at least three characters.
        sum_fld_code_data = standard_standard_classify[index_fld_code_a] + " - "
                + standard_standard_minutely_classify[index_fld_code_a][index_fld_code_b];


        //날짜 걸러주는 부분
        sb = new StringBuffer(ord_dt);     //ord_dt 데이터
        // For "12345678", the first insert gives "1234 / 5678"; offset 9 already counts the three
        // inserted characters, so the second insert lands after "56" and gives "1234 / 56 / 78".
        sb.insert(4, " / ");
        sb.insert(9, " / ");
        ord_dt = sb.toString();

        // The same two inserts are applied to chg_dt, reusing the sb buffer.
        sb = new StringBuffer(chg_dt);     //chg_dt 데이터
        sb.insert(4, " / ");
        sb.insert(9, " / ");
        chg_dt = sb.toString();


        // Every field is shown as parsed except fld_code, which is replaced by its lookup label.
        ks_item_detailed_ks_no.setText(ks_no);                    //ks_no 값
        ks_item_detailed_kor_name.setText(kor_name);              //kor_name 값
        ks_item_detailed_eng_name.setText(eng_name);              //eng_name 값
        ks_item_detailed_fld_code.setText(sum_fld_code_data);     //fld_code 값
        ks_item_detailed_dest.setText(dest);                      //dest 값
        ks_item_detailed_ord_dt.setText(ord_dt);                  //ord_dt 값
        ks_item_detailed_chg_dt.setText(chg_dt);                  //chg_dt 값
        ks_item_detailed_icscode.setText(icscode);                //icscode 값
        ks_item_detailed_noticeno.setText(noticeno);              //noticeno 값
        ks_item_detailed_appl_area.setText(appl_area);            //appl_area 값
    }


    /**
     * Converts two digit characters into a zero-based column: the tens come from a, and one is
     * subtracted from b's digit value. So '0','1' gives 0, '1','0' gives 10 - 1 = 9, and '2','2'
     * gives 21. Both characters are assumed to be digits.
     */
    private int fld_code_data_b(char a, char b){

        // "01" -> 0 처럼 두 자리 코드를 0부터 시작하는 인덱스로 변환
        int k = (a - '0') * 10 + (b - '1');

        // Logs the raw character codes and the two terms of k, so a wrong subcategory can be
        // traced in logcat.
        Log.d("a", Integer.toString((int) a));
        Log.d("b", Integer.toString((int) b));
        Log.d("k1", String.valueOf(a - '0'));
        Log.d("k2", String.valueOf(b - '1'));
        Log.d("k", String.valueOf(k));


        // The caller uses this directly as the column index in the row chosen by the category
        // letter.
        return k;
    }
}
