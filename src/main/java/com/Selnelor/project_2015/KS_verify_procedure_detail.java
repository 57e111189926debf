/*
 * Shows one step of a verification procedure as its own screen, picked by two integers the caller
 * puts in the launching Intent. onCreate first sets a generic layout. When the group and child
 * pair matches one of its branches, it swaps in that pair's own layout, makes its images zoomable
 * with PhotoViewAttacher and makes its top bar close the screen. Two of those layouts carry
 * buttons handled by the activity's onClick, which sets the file_name and file_url fields and
 * starts a DownloadFileFromURL task. The task copies file_name when created, streams the file to
 * external storage on a worker thread, reports a percentage to the managed progress dialog built
 * in onCreateDialog, and shows a toast if the transfer failed.
 */
package com.Selnelor.project_2015;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * Acts as the click listener itself, so the download and website buttons of the (0,3) and (0,6)
 * layouts all reach one switch on the view id.
 */
public class KS_verify_procedure_detail extends Activity implements View.OnClickListener{
    /**
     * Group index read from the launching Intent; together with verify_childPosition it picks the
     * layout in onCreate, and nothing else reads it.
     */
    private int verify_groupPosition;
    /**
     * Child index within the group; like the group, it defaults to 1 when the extra is absent.
     */
    private int verify_childPosition;
    /**
     * Top bar views, one per layout; each branch of onCreate finds only the one whose id matches
     * its layout, and the rest stay null for the life of the activity.
     */
    private TextView topbar_verify00, topbar_verify01, topbar_verify02, topbar_verify03, topbar_verify04, topbar_verify05, topbar_verify06, topbar_verify07,
    topbar_verify08, topbar_verify09, topbar_verify10, topbar_verify11, topbar_verify12, topbar_verify13,
    topbar_verify14, topbar_verify15, topbar_verify16, topbar_verify17, topbar_verify20, topbar_verify21,
    topbar_verify22, topbar_verify23, topbar_verify24, topbar_verify52,topbar_verify53, topbar_verify54,
    topbar_verify56, topbar_verify57;

    /**
     * Zoom helpers for up to five images; a branch fills only as many as its layout has, so a
     * two-image layout leaves mAttacher02 to mAttacher04 null.
     */
    private PhotoViewAttacher mAttacher00, mAttacher01, mAttacher02, mAttacher03, mAttacher04;
    /**
     * Every detail layout is searched for the same ids, verify_image_00 to verify_image_04, so
     * each layout must define the ones its branch asks for, or findViewById returns null.
     */
    private ImageView verify_image_00, verify_image_01, verify_image_02, verify_image_03, verify_image_04;

    /**
     * Present in the (0,3) layout only and wired up only in that branch.
     */
    private Button btn_download_03_01;
    /**
     * Found and wired only in the (0,6) branch; five of these start downloads, and
     * btn_KS_system_website opens a web page in another app.
     */
    private Button btn_download_06_01, btn_download_06_02, btn_download_06_03, btn_download_06_04, btn_download_06_05, btn_KS_system_website;
    /**
     * Built once by onCreateDialog and reused for every download; onProgressUpdate writes to it,
     * so it must exist before the first update, which the showDialog call in onPreExecute ensures.
     */
    private ProgressDialog pDialog;
    /**
     * Id of the managed dialog; showDialog, dismissDialog and the switch in onCreateDialog must
     * all use this same value.
     */
    public static final int progress_bar_type = 0;
    /**
     * Base address of the download folder; onClick appends a per-button server file name such as
     * download_06_02.hwp to it.
     */
    private final String file_server_url = "http://files.example/ks_form/";
    /**
     * Full address of the last requested file, set in onClick; it is passed to execute, so the
     * task reads it as f_url[0] and not from this field.
     */
    private String file_url;
    /**
     * Name the download is saved under on the device, which differs from the server file name;
     * each tap overwrites it, and each new task copies it.
     */
    private String file_name;

    /**
     * Runs once per launch and picks a layout only by the exact pair of extras; a pair with no
     * branch, such as group 3 or (5,0), keeps the generic layout with no listeners set.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before any setContentView call, because a window feature cannot be requested
        // once content has been set.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Generic layout shown first; every matching branch below replaces it, so the user sees it
        // only when no branch matches.
        setContentView(R.layout.activity_ks_verify_procedure_detail);

        Intent intent = getIntent();
        // A missing extra yields 1, so a launch with neither extra gets group 1, child 1 and lands
        // on verify_detail_11.
        verify_groupPosition = intent.getIntExtra("verify_groupPosition", 1);
        verify_childPosition = intent.getIntExtra("verify_childPosition", 1);

        // Each branch keeps the same order: set the layout, then look up views, because
        // findViewById searches the content just set and would return null for ids of a layout not
        // yet set.
        if(verify_groupPosition == 0 && verify_childPosition == 0) {
            setContentView(R.layout.verify_detail_00);
            verify_image_00 = (ImageView) findViewById(R.id.verify_image_00);
            // Gives the image pinch-zoom and panning; the attacher is kept in a field, so it stays
            // referenced as long as the activity.
            mAttacher00 = new PhotoViewAttacher(verify_image_00);
            // Refreshes the attacher against the image view's current state right after attaching.
            mAttacher00.update();
            verify_image_01 = (ImageView) findViewById(R.id.verify_image_01);
            mAttacher01 = new PhotoViewAttacher(verify_image_01);
            mAttacher01.update();
            verify_image_02 = (ImageView) findViewById(R.id.verify_image_02);
            mAttacher02 = new PhotoViewAttacher(verify_image_02);
            mAttacher02.update();
            topbar_verify00 = (TextView) findViewById(R.id.topbar_verify00);
            // The top bar works as a back control: tapping it finishes the activity and returns to
            // the previous screen.
            topbar_verify00.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    finish();
                }
            });
        }else if(verify_groupPosition == 0 && verify_childPosition == 1) {
            // Layouts are named by the pair, group digit then child digit, so (0,1) maps to
            // verify_detail_01 and (2,4) to verify_detail_24.
            setContentView(R.layout.verify_detail_01);
            verify_image_00 = (ImageView) findViewById(R.id.verify_image_00);
            mAttacher00 = new PhotoViewAttacher(verify_image_00);
            mAttacher00.update();
            verify_image_01 = (ImageView) findViewById(R.id.verify_image_01);
            mAttacher01 = new PhotoViewAttacher(verify_image_01);
            mAttacher01.update();
            verify_image_02 = (ImageView) findViewById(R.id.verify_image_02);
            mAttacher02 = new PhotoViewAttacher(verify_image_02);
            mAttacher02.update();
            topbar_verify01 = (TextView) findViewById(R.id.topbar_verify01);
            topbar_verify01.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    finish();
                }
            });
        }else if(verify_groupPosition == 0 && verify_childPosition == 2) {
            // This layout has only two zoomable images, so verify_image_02 and mAttacher02 stay
            // unset here.
            setContentView(R.layout.verify_detail_02);
            verify_image_00 = (ImageView) findViewById(R.id.verify_image_00);
            mAttacher00 = new PhotoViewAttacher(verify_image_00);
            mAttacher00.update();
            verify_image_01 = (ImageView) findViewById(R.id.verify_image_01);
            mAttacher01 = new PhotoViewAttacher(verify_image_01);
            mAttacher01.update();
            topbar_verify02 = (TextView) findViewById(R.id.topbar_verify02);
            topbar_verify02.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    finish();
                }
            });
        }else if(verify_groupPosition == 0 && verify_childPosition == 3) {
            setContentView(R.layout.verify_detail_03);
            // Only the (0,3) layout has btn_download_03_01; it is registered with the activity
            // itself, so its taps reach the switch in onClick.
            btn_download_03_01 = (Button)findViewById(R.id.btn_download_03_01);
            btn_download_03_01.setOnClickListener(this);
            verify_image_00 = (ImageView) findViewById(R.id.verify_image_00);
            mAttacher00 = new PhotoViewAttacher(verify_image_00);
            mAttacher00.update();
            verify_image_01 = (ImageView) findViewById(R.id.verify_image_01);
            mAttacher01 = new PhotoViewAttacher(verify_image_01);
            mAttacher01.update();
            topbar_verify03 = (TextView) findViewById(R.id.topbar_verify03);
            topbar_verify03.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    finish();
                }
            });
        }else if(verify_groupPosition == 0 && verify_childPosition == 4) {
            setContentView(R.layout.verify_detail_04);
            verify_image_00 = (ImageView) findViewById(R.id.verify_image_00);
            mAttacher00 = new PhotoViewAttacher(verify_image_00);
            mAttacher00.update();
            verify_image_01 = (ImageView) findViewById(R.id.verify_image_01);
            mAttacher01 = new PhotoViewAttacher(verify_image_01);
            mAttacher01.update();
            topbar_verify04 = (TextView) findViewById(R.id.topbar_verify04);
            topbar_verify04.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    finish();
                }
            });
        }else if(verify_groupPosition == 0 && verify_childPosition == 5) {
            setContentView(R.layout.verify_detail_05);
            verify_image_00 = (ImageView) findViewById(R.id.verify_image_00);
            mAttacher00 = new PhotoViewAttacher(verify_image_00);
            mAttacher00.update();
            verify_image_01 = (ImageView) findViewById(R.id.verify_image_01);
            mAttacher01 = new PhotoViewAttacher(verify_image_01);
            mAttacher01.update();
            topbar_verify05 = (TextView) findViewById(R.id.topbar_verify05);
            topbar_verify05.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    finish();
                }
            });
        }else if(verify_groupPosition == 0 && verify_childPosition == 6) {
            setContentView(R.layout.verify_detail_06);
            verify_image_00 = (ImageView) findViewById(R.id.verify_image_00);
            mAttacher00 = new PhotoViewAttacher(verify_image_00);
            mAttacher00.update();
            // verify_image_01 is fetched here but attached further down, after the buttons are
            // wired; that order is harmless because setContentView has already run.
            verify_image_01 = (ImageView) findViewById(R.id.verify_image_01);

            // All six buttons below must exist in verify_detail_06, since setOnClickListener is
            // called on each found view without a null check.
            btn_download_06_01 = (Button)findViewById(R.id.btn_download_06_01);
            btn_download_06_02 = (Button)findViewById(R.id.btn_download_06_02);
            btn_download_06_03 = (Button)findViewById(R.id.btn_download_06_03);
            btn_download_06_04 = (Button)findViewById(R.id.btn_download_06_04);
            btn_download_06_05 = (Button)findViewById(R.id.btn_download_06_05);
            btn_KS_system_website = (Button)findViewById(R.id.btn_KS_system_website);
            // Each tap goes to onClick, which tells these buttons apart by view id.
            btn_download_06_01.setOnClickListener(this);
            btn_download_06_02.setOnClickListener(this);
            btn_download_06_03.setOnClickListener(this);
            btn_download_06_04.setOnClickListener(this);
            btn_download_06_05.setOnClickListener(this);
            btn_KS_system_website.setOnClickListener(this);

            mAttacher01 = new PhotoViewAttacher(verify_image_01);
            mAttacher01.update();
            topbar_verify06 = (TextView) findViewById(R.id.topbar_verify06);
            topbar_verify06.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    finish();
                }
            });
        }else if(verify_groupPosition == 0 && verify_childPosition == 7) {
            // Single-image layout: only mAttacher00 is set.
            setContentView(R.layout.verify_detail_07);
            verify_image_00 = (ImageView) findViewById(R.id.verify_image_00);
            mAttacher00 = new PhotoViewAttacher(verify_image_00);
            mAttacher00.update();
            topbar_verify07 = (TextView) findViewById(R.id.topbar_verify07);
            topbar_verify07.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    finish();
                }
            });
        }else if(verify_groupPosition == 0 && verify_childPosition == 8) {
            setContentView(R.layout.verify_detail_08);
            verify_image_00 = (ImageView) findViewById(R.id.verify_image_00);
            mAttacher00 = new PhotoViewAttacher(verify_image_00);
            mAttacher00.update();
            topbar_verify08 = (TextView) findViewById(R.id.topbar_verify08);
            topbar_verify08.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    finish();
                }
            });
        }else if(verify_groupPosition == 0 && verify_childPosition == 9) {
            setContentView(R.layout.verify_detail_09);
            verify_image_00 = (ImageView) findViewById(R.id.verify_image_00);
            mAttacher00 = new PhotoViewAttacher(verify_image_00);
            mAttacher00.update();
            verify_image_01 = (ImageView) findViewById(R.id.verify_image_01);
            mAttacher01 = new PhotoViewAttacher(verify_image_01);
            mAttacher01.update();
            verify_image_02 = (ImageView) findViewById(R.id.verify_image_02);
            mAttacher02 = new PhotoViewAttacher(verify_image_02);
            mAttacher02.update();
            topbar_verify09 = (TextView) findViewById(R.id.topbar_verify09);
            topbar_verify09.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    finish();
                }
            });
        }else if(verify_groupPosition == 1 && verify_childPosition == 0) {
            // Group 1 starts here; its layouts run from verify_detail_10 to verify_detail_17,
            // eight children in all.
            setContentView(R.layout.verify_detail_10);
            verify_image_00 = (ImageView) findViewById(R.id.verify_image_00);
            mAttacher00 = new PhotoViewAttacher(verify_image_00);
            mAttacher00.update();
            verify_image_01 = (ImageView) findViewById(R.id.verify_image_01);
            mAttacher01 = new PhotoViewAttacher(verify_image_01);
            mAttacher01.update();
            topbar_verify10 = (TextView) findViewById(R.id.topbar_verify10);
            topbar_verify10.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    finish();
                }
            });
        }else if(verify_groupPosition == 1 && verify_childPosition == 1) {
            setContentView(R.layout.verify_detail_11);
            verify_image_00 = (ImageView) findViewById(R.id.verify_image_00);
            mAttacher00 = new PhotoViewAttacher(verify_image_00);
            mAttacher00.update();
            verify_image_01 = (ImageView) findViewById(R.id.verify_image_01);
            mAttacher01 = new PhotoViewAttacher(verify_image_01);
            mAttacher01.update();
            topbar_verify11 = (TextView) findViewById(R.id.topbar_verify11);
            topbar_verify11.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    finish();
                }
            });
        }else if(verify_groupPosition == 1 && verify_childPosition == 2) {
            setContentView(R.layout.verify_detail_12);
            verify_image_00 = (ImageView) findViewById(R.id.verify_image_00);
            mAttacher00 = new PhotoViewAttacher(verify_image_00);
            mAttacher00.update();
            verify_image_01 = (ImageView) findViewById(R.id.verify_image_01);
            mAttacher01 = new PhotoViewAttacher(verify_image_01);
            mAttacher01.update();
            verify_image_02 = (ImageView) findViewById(R.id.verify_image_02);
            mAttacher02 = new PhotoViewAttacher(verify_image_02);
            mAttacher02.update();
            topbar_verify12 = (TextView) findViewById(R.id.topbar_verify12);
            topbar_verify12.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    finish();
                }
            });
        }else if(verify_groupPosition == 1 && verify_childPosition == 3) {
            setContentView(R.layout.verify_detail_13);
            verify_image_00 = (ImageView) findViewById(R.id.verify_image_00);
            mAttacher00 = new PhotoViewAttacher(verify_image_00);
            mAttacher00.update();
            topbar_verify13 = (TextView) findViewById(R.id.topbar_verify13);
            topbar_verify13.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    finish();
                }
            });
        }else if(verify_groupPosition == 1 && verify_childPosition == 4) {
            setContentView(R.layout.verify_detail_14);
            verify_image_00 = (ImageView) findViewById(R.id.verify_image_00);
            mAttacher00 = new PhotoViewAttacher(verify_image_00);
            mAttacher00.update();
            verify_image_01 = (ImageView) findViewById(R.id.verify_image_01);
            mAttacher01 = new PhotoViewAttacher(verify_image_01);
            mAttacher01.update();
            topbar_verify14 = (TextView) findViewById(R.id.topbar_verify14);
            topbar_verify14.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    finish();
                }
            });
        }else if(verify_groupPosition == 1 && verify_childPosition == 5) {
            setContentView(R.layout.verify_detail_15);
            verify_image_00 = (ImageView) findViewById(R.id.verify_image_00);
            mAttacher00 = new PhotoViewAttacher(verify_image_00);
            mAttacher00.update();
            topbar_verify15 = (TextView) findViewById(R.id.topbar_verify15);
            topbar_verify15.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    finish();
                }
            });
        }else if(verify_groupPosition == 1 && verify_childPosition == 6) {
            // Largest branch: verify_detail_16 has five images and is the only layout here that
            // uses verify_image_03 and verify_image_04.
            setContentView(R.layout.verify_detail_16);
            verify_image_00 = (ImageView) findViewById(R.id.verify_image_00);
            mAttacher00 = new PhotoViewAttacher(verify_image_00);
            mAttacher00.update();
            verify_image_01 = (ImageView) findViewById(R.id.verify_image_01);
            mAttacher01 = new PhotoViewAttacher(verify_image_01);
            mAttacher01.update();
            verify_image_02 = (ImageView) findViewById(R.id.verify_image_02);
            mAttacher02 = new PhotoViewAttacher(verify_image_02);
            mAttacher02.update();
            verify_image_03 = (ImageView) findViewById(R.id.verify_image_03);
            mAttacher03 = new PhotoViewAttacher(verify_image_03);
            mAttacher03.update();
            verify_image_04 = (ImageView) findViewById(R.id.verify_image_04);
            mAttacher04 = new PhotoViewAttacher(verify_image_04);
            mAttacher04.update();
            topbar_verify16 = (TextView) findViewById(R.id.topbar_verify16);
            topbar_verify16.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    finish();
                }
            });
        }else if(verify_groupPosition == 1 && verify_childPosition == 7) {
            setContentView(R.layout.verify_detail_17);
            verify_image_00 = (ImageView) findViewById(R.id.verify_image_00);
            mAttacher00 = new PhotoViewAttacher(verify_image_00);
            mAttacher00.update();
            verify_image_01 = (ImageView) findViewById(R.id.verify_image_01);
            mAttacher01 = new PhotoViewAttacher(verify_image_01);
            mAttacher01.update();
            topbar_verify17 = (TextView) findViewById(R.id.topbar_verify17);
            topbar_verify17.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    finish();
                }
            });
        }else if(verify_groupPosition == 2 && verify_childPosition == 0) {
            // Group 2 covers children 0 to 4 only; a child index of 5 or more in this group
            // matches no branch.
            setContentView(R.layout.verify_detail_20);
            verify_image_00 = (ImageView) findViewById(R.id.verify_image_00);
            mAttacher00 = new PhotoViewAttacher(verify_image_00);
            mAttacher00.update();
            verify_image_01 = (ImageView) findViewById(R.id.verify_image_01);
            mAttacher01 = new PhotoViewAttacher(verify_image_01);
            mAttacher01.update();
            topbar_verify20 = (TextView) findViewById(R.id.topbar_verify20);
            topbar_verify20.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    finish();
                }
            });
        }else if(verify_groupPosition == 2 && verify_childPosition == 1) {
            setContentView(R.layout.verify_detail_21);
            verify_image_00 = (ImageView) findViewById(R.id.verify_image_00);
            mAttacher00 = new PhotoViewAttacher(verify_image_00);
            mAttacher00.update();
            verify_image_01 = (ImageView) findViewById(R.id.verify_image_01);
            mAttacher01 = new PhotoViewAttacher(verify_image_01);
            mAttacher01.update();
            verify_image_02 = (ImageView) findViewById(R.id.verify_image_02);
            mAttacher02 = new PhotoViewAttacher(verify_image_02);
            mAttacher02.update();
            topbar_verify21 = (TextView) findViewById(R.id.topbar_verify21);
            topbar_verify21.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    finish();
                }
            });
        }else if(verify_groupPosition == 2 && verify_childPosition == 2) {
            setContentView(R.layout.verify_detail_22);
            verify_image_00 = (ImageView) findViewById(R.id.verify_image_00);
            mAttacher00 = new PhotoViewAttacher(verify_image_00);
            mAttacher00.update();
            verify_image_01 = (ImageView) findViewById(R.id.verify_image_01);
            mAttacher01 = new PhotoViewAttacher(verify_image_01);
            mAttacher01.update();
            topbar_verify22 = (TextView) findViewById(R.id.topbar_verify22);
            topbar_verify22.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    finish();
                }
            });
        }else if(verify_groupPosition == 2 && verify_childPosition == 3) {
            setContentView(R.layout.verify_detail_23);
            verify_image_00 = (ImageView) findViewById(R.id.verify_image_00);
            mAttacher00 = new PhotoViewAttacher(verify_image_00);
            mAttacher00.update();
            verify_image_01 = (ImageView) findViewById(R.id.verify_image_01);
            mAttacher01 = new PhotoViewAttacher(verify_image_01);
            mAttacher01.update();
            topbar_verify23 = (TextView) findViewById(R.id.topbar_verify23);
            topbar_verify23.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    finish();
                }
            });
        }else if(verify_groupPosition == 2 && verify_childPosition == 4) {
            setContentView(R.layout.verify_detail_24);
            verify_image_00 = (ImageView) findViewById(R.id.verify_image_00);
            mAttacher00 = new PhotoViewAttacher(verify_image_00);
            mAttacher00.update();
            topbar_verify24 = (TextView) findViewById(R.id.topbar_verify24);
            topbar_verify24.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    finish();
                }
            });
        }else if(verify_groupPosition == 5 && verify_childPosition == 2) {
            // Group 5 has branches for children 2, 3, 4, 6 and 7 only; children 0, 1 and 5 of this
            // group, and groups 3 and 4 entirely, keep the generic layout.
            setContentView(R.layout.verify_detail_52);
            verify_image_00 = (ImageView) findViewById(R.id.verify_image_00);
            mAttacher00 = new PhotoViewAttacher(verify_image_00);
            mAttacher00.update();
            topbar_verify52 = (TextView) findViewById(R.id.topbar_verify52);
            topbar_verify52.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    finish();
                }
            });
        }else if(verify_groupPosition == 5 && verify_childPosition == 3) {
            setContentView(R.layout.verify_detail_53);
            verify_image_00 = (ImageView) findViewById(R.id.verify_image_00);
            mAttacher00 = new PhotoViewAttacher(verify_image_00);
            mAttacher00.update();
            topbar_verify53 = (TextView) findViewById(R.id.topbar_verify53);
            topbar_verify53.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    finish();
                }
            });
        }else if(verify_groupPosition == 5 && verify_childPosition == 4) {
            setContentView(R.layout.verify_detail_54);
            verify_image_00 = (ImageView) findViewById(R.id.verify_image_00);
            mAttacher00 = new PhotoViewAttacher(verify_image_00);
            mAttacher00.update();
            verify_image_01 = (ImageView) findViewById(R.id.verify_image_01);
            mAttacher01 = new PhotoViewAttacher(verify_image_01);
            mAttacher01.update();
            topbar_verify54 = (TextView) findViewById(R.id.topbar_verify54);
            topbar_verify54.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    finish();
                }
            });
        }else if(verify_groupPosition == 5 && verify_childPosition == 6) {
            setContentView(R.layout.verify_detail_56);
            verify_image_00 = (ImageView) findViewById(R.id.verify_image_00);
            mAttacher00 = new PhotoViewAttacher(verify_image_00);
            mAttacher00.update();
            topbar_verify56 = (TextView) findViewById(R.id.topbar_verify56);
            topbar_verify56.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    finish();
                }
            });
        }else if(verify_groupPosition == 5 && verify_childPosition == 7) {
            // Last branch; there is no final else, so any other pair leaves the generic layout
            // with no views wired.
            setContentView(R.layout.verify_detail_57);
            verify_image_00 = (ImageView) findViewById(R.id.verify_image_00);
            mAttacher00 = new PhotoViewAttacher(verify_image_00);
            mAttacher00.update();
            topbar_verify57 = (TextView) findViewById(R.id.topbar_verify57);
            topbar_verify57.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    finish();
                }
            });
        }
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        // Called by the managed-dialog mechanism on the first showDialog for an id; later
        // showDialog calls with the same id reuse the returned dialog, so pDialog is built once
        // per activity instance.
        switch (id) {
            case progress_bar_type:
                pDialog = new ProgressDialog(this);
                pDialog.setMessage("Downloading file. Please wait...");
                // Determinate bar with a maximum of 100, matching the whole-number percentages
                // that doInBackground publishes.
                pDialog.setIndeterminate(false);
                pDialog.setMax(100);
                pDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                // Back can cancel the dialog; no cancel listener is set, so the task keeps running
                // and still calls dismissDialog when it ends.
                pDialog.setCancelable(true);
                pDialog.show();
                return pDialog;
            default:
                // Any other id gets no dialog; progress_bar_type is the only id this activity
                // uses.
                return null;
        }
    }

    @Override
    public void onClick(View v) {

            // Handles only the buttons registered with the activity; each download case sets
            // file_name before creating the task, because the task copies file_name when it is
            // constructed.
            switch (v.getId()) {
                case R.id.btn_download_03_01: //공장심사보고서

                    // Name saved on the device; the server copy has a different, fixed name, built
                    // into file_url on the next line.
                    file_name = "공장심사보고서.hwp";
                    file_url = file_server_url + "download_03_01.hwp";

                    // A new task each time, since an AsyncTask instance can be executed only once;
                    // two taps start two tasks, each keeping its own copy of the name.
                    new DownloadFileFromURL().execute(file_url);

                    break;

                case R.id.btn_download_06_01: //1-1. 제품인증 신청서

                    file_name = "1-1. 제품인증 신청서.hwp";
                    // Server names follow the button ids, download_06_01 to download_06_05, while
                    // the saved names carry the form titles.
                    file_url = file_server_url + "download_06_01.hwp";

                    new DownloadFileFromURL().execute(file_url);

                    break;

                case R.id.btn_download_06_02: //1-2. 서비스인증 신청서

                    file_name = "1-2. 서비스인증 신청서.hwp";
                    file_url = file_server_url + "download_06_02.hwp";

                    new DownloadFileFromURL().execute(file_url);

                    break;

                case R.id.btn_download_06_03: //5. 외국 KS인증공장 조사표

                    file_name = "5. 외국 KS인증공장 조사표.hwp";
                    file_url = file_server_url + "download_06_03.hwp";

                    new DownloadFileFromURL().execute(file_url);

                    break;

                case R.id.btn_download_06_04: //6. 검사설비보유현황

                    file_name = "6. 검사설비보유현황.hwp";
                    file_url = file_server_url + "download_06_04.hwp";

                    new DownloadFileFromURL().execute(file_url);

                    break;

                case R.id.btn_download_06_05: //7. 제조설비보유현황

                    file_name = "7. 제조설비보유현황.hwp";
                    file_url = file_server_url + "download_06_05.hwp";

                    new DownloadFileFromURL().execute(file_url);

                    break;

                case R.id.btn_KS_system_website:
                    // Opens the page in whatever app handles ACTION_VIEW for an https address; no
                    // download or dialog is involved, and startActivity throws
                    // ActivityNotFoundException when no app can handle the intent.
                    Intent Intent_ks_system_website = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.ksmark.or.kr/main.do"));
                    startActivity(Intent_ks_system_website);
                    break;

                // Other clicks are ignored; the top bars use their own listeners, so they never
                // reach this switch.
                default:
                    break;
            }

    }

    /**
     * Downloads one file per instance on a background thread. The first type parameter is the URL
     * passed to execute, the second the percentage text sent to onProgressUpdate, and the third
     * null for success or "fail" for failure.
     */
    class DownloadFileFromURL extends AsyncTask<String, String, String> {
        // The tapped button's file name, kept here before a later tap changes file_name.
        private final String file_name = KS_verify_procedure_detail.this.file_name;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the UI thread before doInBackground, so the dialog exists before the first
            // progress update arrives.
            showDialog(progress_bar_type);

        }

        @Override
        protected String doInBackground(String... f_url) {
            int count;
            InputStream input = null;
            OutputStream output = null;
            try {
                // Only the first argument is used; onClick always passes exactly one URL to
                // execute.
                URL url = new URL(f_url[0]);
                // This connection is used only to get the length; the bytes below are read through
                // a separate stream from url.openStream().
                URLConnection conection = url.openConnection();
                conection.connect();
                // getting file length
                int lenghtOfFile = conection.getContentLength();
                // input stream to read file - with 8k buffer
                input = new BufferedInputStream(url.openStream(), 8192);
                // Output stream to write file, in a folder made if it isn't there yet
                new java.io.File("/sdcard/KS관련 문서/").mkdirs();
                // Writes into the fixed external-storage folder created just above; a file with
                // the same name is overwritten, because FileOutputStream opens it without append.
                output = new FileOutputStream("/sdcard/KS관련 문서/" + file_name);

                // Reads at most 1024 bytes per pass from the 8192-byte buffered stream; count
                // holds how many were actually read.
                byte data[] = new byte[1024];

                // A long, so total * 100 cannot overflow; as an int it would overflow for files
                // over about 21 MB (2147483647 / 100 bytes).
                long total = 0;

                // read returns -1 only at end of stream; a read shorter than 1024 bytes is normal
                // and handled by writing just count bytes.
                while ((count = input.read(data)) != -1) {
                    // Worked example: a 2048-byte file read in two 1024-byte chunks gives total
                    // 1024 and then 2048, publishing 50 and then 100.
                    total += count;
                    // publishing the progress....
                    // After this onProgressUpdate will be called
                    if (lenghtOfFile > 0) // no length given: the bar stays at 0
                        publishProgress("" + (int) ((total * 100) / lenghtOfFile));

                    // writing data to file
                    output.write(data, 0, count);
                }
                // flushing output
                output.flush();
                // closing streams
                output.close();
                // Streams are closed here on success and again in finally; closing an already
                // closed FileOutputStream or BufferedInputStream does nothing.
                input.close();
            } catch (Exception e) {
                // Any failure ends here, such as a bad address, no network or an unwritable
                // folder; a partly written file is left on disk.
                Log.e("Error: ", String.valueOf(e));
                // A non-null result tells onPostExecute to show the failure toast; finally still
                // runs before the value is returned.
                return "fail";
            } finally {
                // Closes whatever was opened when the try block failed part way; a stream still
                // null was never opened.
                try {
                    if (output != null) output.close();
                    if (input != null) input.close();
                } catch (java.io.IOException e) {
                    // A close failure is only logged and does not change the result already
                    // chosen.
                    Log.e("Error: ", String.valueOf(e));
                }
            }
            // null means success; onPostExecute then only dismisses the dialog.
            return null;
        }

        /**
         * Updating progress bar
         */
        protected void onProgressUpdate(String... progress) {
            // setting progress percentage
            pDialog.setProgress(Integer.parseInt(progress[0]));
        }

        @Override
        protected void onPostExecute(String fail){
            // Runs on the UI thread after doInBackground; dismissDialog hides the cached dialog
            // but keeps it for the next download.
            dismissDialog(progress_bar_type);
            // The toast appears only for the "fail" result; a successful download shows no
            // message.
            if (fail != null)
                Toast.makeText(KS_verify_procedure_detail.this, "다운로드에 실패했습니다.", Toast.LENGTH_LONG).show();
        }
    }

}
