/*
 * Shows paged reading text from raw resources in a full-screen layout scaled to the screen, and
 * gates the screen behind a registration check. onCreate measures the screen, loads the first
 * page, wires the previous/next buttons, ten chapter buttons and an exit button, then runs
 * isRegister and setlayout. Paging goes through setText, which finds a raw resource by a name
 * built from start_name and a page number, using reflection over R.raw, and updates now_page.
 * Registration queries a content provider: CheckNote looks for a row whose title is the encrypted
 * device UUID, and Istryto reads a permissions row, parses a trial length and deletes the
 * registration row once the trial has run out; a failed check shows a dialog that ends the
 * process.
 */
package com.telvavo.yyjx;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.MarginLayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zenvidex.code.NotePad;
import com.zenvidex.code.NotePadProvider;
import com.zenvidex.code.SimpleCrypto;
import com.telvavo.util.FileUtil;
import com.telvavo.variable.Rect;
import com.telvavo.variable.Variable;

import java.lang.reflect.Field;
import java.util.UUID;

public class ReaderActivity extends Activity {
	/**
	 * Chapter buttons; index i matches Variable.PIC_UP[i], PIC_DOWN[i], W[i] and PageCount[i], so
	 * those arrays need at least ten entries.
	 */
	private Button[] btn = new Button[10];
	private RelativeLayout layout = null;
	private LinearLayout.LayoutParams params = null;

	private ScrollView sv_content = null;
	private TextView tittle_tv = null;
	private TextView content_tv = null;
	private TextView page_tv = null;
	private FileUtil fu = null;
	/**
	 * Holds what getRawTT returns: index 0 is shown as the title and index 1 as the body.
	 */
	private String[] content = new String[2];
	/**
	 * Zero-based page index; every label shows it as now_page + 1 over page_count.
	 */
	private int now_page = 0;
	private int temp = 0;
	private Field[] field = null;
	/**
	 * Prefix of the raw resource names for the current chapter; setText looks up start_name + "_"
	 * + page.
	 */
	private String start_name = "a";
	private int page_count = 0;
	/**
	 * Index into Variable.PageCount for the first chapter loaded in onCreate; nothing in this
	 * class changes it from 0.
	 */
	private int flieflag = 0;
	private Variable VARIABLE = new Variable();
	private Rect rect = new Rect();
	private int ScreenWidth = 0;
	/**
	 * Reference width for font scaling; each text size is the screen width times a fixed numerator
	 * divided by this value.
	 */
	private int bgWidth = 1024;
	private int WordPx1 = 0;
	private int WordPx2 = 0;
	private int WordPx3 = 0;
	private Button previous_btn = null;
	private Button next_btn = null;
	/**
	 * Index of the chapter button that currently shows its pressed image, so a focus change can
	 * restore that button's normal image.
	 */
	private int currentItems = 0;
	/**
	 * Filled by Istryto with the decrypted permissions note and read afterwards by CheckNote, so
	 * Istryto must run first.
	 */
	String permissions = null;

	/**
	 * 遍历目录方法
	 */
	private void init() {

		// Logs the name of each raw resource that starts with "a_", which is the naming scheme
		// setText depends on.
		Field[] field = R.raw.class.getDeclaredFields();

		for (int j = 0; j < field.length; j++) {
			if (field[j].getName().startsWith("a_")) {
				System.out.println(field[j].getName());
			}
		}
	}

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.main);
		
		// Font sizes scale with the screen width; for a width of 1280, 1280*32/1024 = 40 px for
		// the title, 37 px for the body and 33 px for the page label (integer division truncates).
		ScreenWidth = DisplaySet.getInstance(ReaderActivity.this).getWidth();
		WordPx1 = ScreenWidth * 32 / bgWidth;
		WordPx2 = ScreenWidth * 30 / bgWidth;
		WordPx3 = ScreenWidth * 27 / bgWidth;

		// Cached once here so setText can match resource names without calling reflection on every
		// page turn.
		field = R.raw.class.getDeclaredFields();

		tittle_tv = (TextView) findViewById(R.id.tittle_tv);
		content_tv = (TextView) findViewById(R.id.content_tv);
		content_tv.setLineSpacing(3, 1);
		page_tv = (TextView) findViewById(R.id.page_tv);
		page_tv.setTextColor(Color.BLACK);

		layout = (RelativeLayout) findViewById(R.id.layout_btn);

		sv_content = (ScrollView) findViewById(R.id.sv_content);

		previous_btn = (Button) findViewById(R.id.previous_btn);
		next_btn = (Button) findViewById(R.id.next_btn);

		sv_content.setOverScrollMode(ScrollView.OVER_SCROLL_NEVER);

		fu = new FileUtil(0, 0, ReaderActivity.this);
		// The first chapter's first page is loaded by its resource id, in step with now_page = 0
		// and start_name "a".
		content = fu.getRawTT(R.raw.a_0);

		tittle_tv.setTextColor(Color.RED);
		tittle_tv.setText(content[0]);
		tittle_tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, WordPx1);

		content_tv.setTextColor(Color.BLACK);
		content_tv.setText(content[1]);
		content_tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, WordPx2);

		page_tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, WordPx3);

		// The starting page total comes from PageCount[0], matching chapter button 0, which is
		// drawn as selected below.
		page_count = Variable.PageCount[flieflag];
		page_tv.setText(String.valueOf(now_page + 1) + "/" + page_count);

		previous_btn.setOnFocusChangeListener(new OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// Runs on any focus change, gained or lost, and always gives previous the pressed
				// image and next the normal one.
				previous_btn.setBackgroundResource(R.drawable.previous_down);
				next_btn.setBackgroundResource(R.drawable.next_up);
			}
		});

		previous_btn.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Goes back only when a previous page exists; setText with flag 1 lowers now_page
				// only after it finds the resource for page now_page - 1.
				if (now_page > 0) {
					setText(1, now_page - 1);
					page_tv.setText(String.valueOf(now_page + 1) + "/"
							+ page_count);
				}
			}
		});

		previous_btn.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {

				// Returning false leaves the event unconsumed, so the click listener still runs
				// after the image swap.
				press(event, previous_btn, R.drawable.previous_down,
						R.drawable.previous_up);
				return false;
			}
		});

		next_btn.setOnFocusChangeListener(new OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				next_btn.setBackgroundResource(R.drawable.next_down);
				previous_btn.setBackgroundResource(R.drawable.previous_up);
			}
		});
		next_btn.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// setText with flag 0 raises now_page only when it finds a resource named for the
				// next page; otherwise the page and the label stay as they were.
				if (now_page < page_count) {
					setText(0, now_page + 1);
					page_tv.setText(String.valueOf(now_page + 1) + "/"
							+ page_count);
				}
			}
		});

		next_btn.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {

				press(event, next_btn, R.drawable.next_down,
						R.drawable.next_up);
				return false;
			}
		});

		// Each button is added to layout_btn with full-size params; setlayout later positions each
		// one through its margins.
		for (int i = 0; i < btn.length; i++) {
			// Final copy of the loop index so the anonymous listeners can capture it.
			final int title = i;

			btn[i] = new Button(this);
			btn[i].setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT,
					LinearLayout.LayoutParams.FILL_PARENT));
			layout.addView(btn[i]);

			// Button 0 starts pressed because chapter 0 is the one loaded above.
			if (i != 0) {
				btn[i].setBackgroundResource(Variable.PIC_UP[i]);
			} else {
				btn[i].setBackgroundResource(Variable.PIC_DOWN[i]);
			}

			btn[i].setOnFocusChangeListener(new OnFocusChangeListener() {
				@Override
				public void onFocusChange(View v, boolean hasFocus) {
					// On gaining focus the previously marked button returns to its normal image
					// and this one takes the pressed image; losing focus does nothing.
					if (hasFocus == true) {
						btn[currentItems]
								.setBackgroundResource(Variable.PIC_UP[currentItems]);
						btn[title]
								.setBackgroundResource(Variable.PIC_DOWN[title]);
						currentItems = title;
					}
				}
			});

			btn[i].setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// Compares every button with the clicked view: the match gets its pressed
					// image and loads its chapter, and all the others get their normal image.
					for (int x = 0; x < btn.length; x++) {

						if (btn[x] == v) {
							btn[x].setBackgroundResource(Variable.PIC_DOWN[x]);
							start_name = Variable.W[x];
							now_page = 0;
							// Flag 2 tells setText to leave now_page alone, so the new chapter
							// opens at page index 0.
							setText(2, now_page);
							page_count = Variable.PageCount[x];
							page_tv.setText(String.valueOf(now_page + 1) + "/"
									+ page_count);
						} else {
							btn[x].setBackgroundResource(Variable.PIC_UP[x]);
						}
					}
					currentItems = title;
				}
			});
		}
		// Both calls share one try block, so an exception from isRegister would skip setlayout and
		// leave the buttons and text views with the margins from the XML layout.
		try {
			isRegister();
			setlayout();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// *****************************退出按钮***********************
		Rect rect = new Rect();

		// The exit button is placed by margins taken from a 1280x960 reference; on a 1280x960
		// screen the left margin is 1180 and the bottom margin 840.
		rect.left = DisplaySet.getInstance(ReaderActivity.this).getWidth()
				* 1180 / 1280;
		rect.top = 0;
		rect.right = 0;
		rect.bottom = DisplaySet.getInstance(ReaderActivity.this).getHeight()
				* 840 / 960;

		ImageButton btnexist = (ImageButton) findViewById(R.id.btnexist);
		btnexist.setBackgroundResource(R.drawable.exist);
		btnexist.setScaleType(ScaleType.FIT_XY);
		btnexist.setPadding(0, 0, -10, 0);

		((MarginLayoutParams) btnexist.getLayoutParams()).setMargins(rect.left,
				rect.top, rect.right, rect.bottom);

		btnexist.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
			
				// Only this activity is closed, unlike the registration dialog, which ends the
				// whole process.
				ReaderActivity.this.finish();
			}
		});
	}

	/**
	 * Searches the cached R.raw fields for the name start_name + "_" + page, for example "a_3" for
	 * page 3 of chapter "a". On a match it loads that resource, shows its title and body, changes
	 * now_page by pageflag (0 adds one, 1 subtracts one, any other value leaves it alone), scrolls
	 * to the top and returns. When no name matches, neither the text nor now_page changes.
	 */
	public void setText(int pageflag, int page) {
		for (int i = 0; i < field.length; i++) {
			String temp = start_name + "_" + page;
			if (field[i].getName().equals(temp)) {
				try {
					fu = new FileUtil(0, 0, ReaderActivity.this);
					try {
						// getInt on a static field of R.raw reads the resource id; the argument is
						// not used for a static field.
						content = fu.getRawTT(field[i].getInt(R.raw.class));
					} catch (IllegalAccessException e) {
						e.printStackTrace();
					}
					tittle_tv.setText(content[0]);
					content_tv.setText(content[1]);
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				}
				if (pageflag == 0) {
					now_page++;
				} else if (pageflag == 1) {
					now_page--;
				}
				// Brings the new page to the top instead of keeping the scroll offset of the
				// previous page.
				sv_content.scrollTo(0, 0);
				return;
			}
		}
	}

	/**
	 * Shows btn_down while the finger is down and btn_up when it lifts; other actions such as MOVE
	 * or CANCEL leave the image unchanged.
	 */
	public void press(MotionEvent event, Button ib, int btn_down, int btn_up) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			ib.setBackgroundResource(btn_down);
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			ib.setBackgroundResource(btn_up);
		}
	}

	/**
	 * Sets margins for every widget from fixed fractions of a 1280x960 reference screen, reusing
	 * the four Rect fields as scratch values before each setMargins call. For example, on an
	 * 800-pixel-wide screen the previous button's left margin is 800*400/1280 = 250.
	 */
	private void setlayout() {

		Rect.left = DisplaySet.getInstance(ReaderActivity.this).getWidth() * 400
				/ 1280;
		Rect.right = DisplaySet.getInstance(ReaderActivity.this).getWidth()
				* 784 / 1280;
		Rect.top = DisplaySet.getInstance(ReaderActivity.this).getHeight()
				* 830 / 960;
		Rect.bottom = DisplaySet.getInstance(ReaderActivity.this).getHeight()
				* 66 / 960;

		((MarginLayoutParams) previous_btn.getLayoutParams()).setMargins(
				Rect.left, Rect.top, Rect.right, Rect.bottom);

		Rect.left = DisplaySet.getInstance(ReaderActivity.this).getWidth()
				* 645 / 1280;
		Rect.right = DisplaySet.getInstance(ReaderActivity.this).getWidth()
				* 539 / 1280;
		Rect.top = DisplaySet.getInstance(ReaderActivity.this).getHeight()
				* 830 / 960;
		Rect.bottom = DisplaySet.getInstance(ReaderActivity.this).getHeight()
				* 66 / 960;

		((MarginLayoutParams) next_btn.getLayoutParams()).setMargins(
				Rect.left, Rect.top, Rect.right, Rect.bottom);

		Rect.left = DisplaySet.getInstance(ReaderActivity.this).getWidth()
				* 160 / 1280;
		Rect.right = DisplaySet.getInstance(ReaderActivity.this).getWidth()
				* 310 / 1280;
		Rect.top = DisplaySet.getInstance(ReaderActivity.this).getHeight()
				* 100 / 960;
		Rect.bottom = DisplaySet.getInstance(ReaderActivity.this).getHeight()
				* 790 / 960;

		((MarginLayoutParams) tittle_tv.getLayoutParams()).setMargins(
				Rect.left, Rect.top, Rect.right, Rect.bottom);

		Rect.left = DisplaySet.getInstance(ReaderActivity.this).getWidth()
				* 160 / 1280;
		Rect.right = DisplaySet.getInstance(ReaderActivity.this).getWidth()
				* 310 / 1280;
		Rect.top = DisplaySet.getInstance(ReaderActivity.this).getHeight()
				* 185 / 960;
		Rect.bottom = DisplaySet.getInstance(ReaderActivity.this).getHeight()
				* 140 / 960;

		((MarginLayoutParams) sv_content.getLayoutParams()).setMargins(
				Rect.left, Rect.top, Rect.right, Rect.bottom);

		Rect.left = DisplaySet.getInstance(ReaderActivity.this).getWidth()
				* 496 / 1280;
		Rect.right = DisplaySet.getInstance(ReaderActivity.this).getWidth()
				* 635 / 1280;
		Rect.top = DisplaySet.getInstance(ReaderActivity.this).getHeight()
				* 830 / 960;
		Rect.bottom = DisplaySet.getInstance(ReaderActivity.this).getHeight()
				* 80 / 960;

		((MarginLayoutParams) page_tv.getLayoutParams()).setMargins(Rect.left,
				Rect.top, Rect.right, Rect.bottom);

		// 目录选择区域
		Rect.left = DisplaySet.getInstance(ReaderActivity.this).getWidth()
				* 992 / 1280;
		// All ten chapter buttons share a left margin of 992/1280 of the width and a right margin
		// of 0, forming one column; only top and bottom change. On a 960-pixel-high screen, btn[0]
		// has top 62 and bottom 816, which leaves 82 px of height.
		Rect.right = DisplaySet.getInstance(ReaderActivity.this).getWidth()
				* 0 / 1280;
		Rect.top = DisplaySet.getInstance(ReaderActivity.this).getHeight()
				* 62 / 960;
		Rect.bottom = DisplaySet.getInstance(ReaderActivity.this).getHeight()
				* 816 / 960;

		((MarginLayoutParams) btn[0].getLayoutParams()).setMargins(Rect.left,
				Rect.top, Rect.right, Rect.bottom);

		Rect.left = DisplaySet.getInstance(ReaderActivity.this).getWidth()
				* 992 / 1280;
		Rect.right = DisplaySet.getInstance(ReaderActivity.this).getWidth()
				* 0 / 1280;
		Rect.top = DisplaySet.getInstance(ReaderActivity.this).getHeight()
				* 145 / 960;
		Rect.bottom = DisplaySet.getInstance(ReaderActivity.this).getHeight()
				* 739 / 960;

		((MarginLayoutParams) btn[1].getLayoutParams()).setMargins(Rect.left,
				Rect.top, Rect.right, Rect.bottom);

		Rect.left = DisplaySet.getInstance(ReaderActivity.this).getWidth()
				* 992 / 1280;
		Rect.right = DisplaySet.getInstance(ReaderActivity.this).getWidth()
				* 0 / 1280;
		Rect.top = DisplaySet.getInstance(ReaderActivity.this).getHeight()
				* 220 / 960;
		Rect.bottom = DisplaySet.getInstance(ReaderActivity.this).getHeight()
				* 658 / 960;

		((MarginLayoutParams) btn[2].getLayoutParams()).setMargins(Rect.left,
				Rect.top, Rect.right, Rect.bottom);

		Rect.left = DisplaySet.getInstance(ReaderActivity.this).getWidth()
				* 992 / 1280;
		Rect.right = DisplaySet.getInstance(ReaderActivity.this).getWidth()
				* 0 / 1280;
		Rect.top = DisplaySet.getInstance(ReaderActivity.this).getHeight()
				* 305 / 960;
		Rect.bottom = DisplaySet.getInstance(ReaderActivity.this).getHeight()
				* 573 / 960;

		((MarginLayoutParams) btn[3].getLayoutParams()).setMargins(Rect.left,
				Rect.top, Rect.right, Rect.bottom);

		Rect.left = DisplaySet.getInstance(ReaderActivity.this).getWidth()
				* 992 / 1280;
		Rect.right = DisplaySet.getInstance(ReaderActivity.this).getWidth()
				* 0 / 1280;
		Rect.top = DisplaySet.getInstance(ReaderActivity.this).getHeight()
				* 385 / 960;
		Rect.bottom = DisplaySet.getInstance(ReaderActivity.this).getHeight()
				* 499 / 960;

		((MarginLayoutParams) btn[4].getLayoutParams()).setMargins(Rect.left,
				Rect.top, Rect.right, Rect.bottom);

		Rect.left = DisplaySet.getInstance(ReaderActivity.this).getWidth()
				* 992 / 1280;
		Rect.right = DisplaySet.getInstance(ReaderActivity.this).getWidth()
				* 0 / 1280;
		Rect.top = DisplaySet.getInstance(ReaderActivity.this).getHeight()
				* 462 / 960;
		Rect.bottom = DisplaySet.getInstance(ReaderActivity.this).getHeight()
				* 416 / 960;

		((MarginLayoutParams) btn[5].getLayoutParams()).setMargins(Rect.left,
				Rect.top, Rect.right, Rect.bottom);

		Rect.left = DisplaySet.getInstance(ReaderActivity.this).getWidth()
				* 992 / 1280;
		Rect.right = DisplaySet.getInstance(ReaderActivity.this).getWidth()
				* 0 / 1280;
		Rect.top = DisplaySet.getInstance(ReaderActivity.this).getHeight()
				* 545 / 960;
		Rect.bottom = DisplaySet.getInstance(ReaderActivity.this).getHeight()
				* 328 / 960;

		((MarginLayoutParams) btn[6].getLayoutParams()).setMargins(Rect.left,
				Rect.top, Rect.right, Rect.bottom);

		Rect.left = DisplaySet.getInstance(ReaderActivity.this).getWidth()
				* 992 / 1280;
		Rect.right = DisplaySet.getInstance(ReaderActivity.this).getWidth()
				* 0 / 1280;
		Rect.top = DisplaySet.getInstance(ReaderActivity.this).getHeight()
				* 632 / 960;
		Rect.bottom = DisplaySet.getInstance(ReaderActivity.this).getHeight()
				* 241 / 960;

		((MarginLayoutParams) btn[7].getLayoutParams()).setMargins(Rect.left,
				Rect.top, Rect.right, Rect.bottom);

		Rect.left = DisplaySet.getInstance(ReaderActivity.this).getWidth()
				* 992 / 1280;
		Rect.right = DisplaySet.getInstance(ReaderActivity.this).getWidth()
				* 0 / 1280;
		Rect.top = DisplaySet.getInstance(ReaderActivity.this).getHeight()
				* 715 / 960;
		Rect.bottom = DisplaySet.getInstance(ReaderActivity.this).getHeight()
				* 163 / 960;

		((MarginLayoutParams) btn[8].getLayoutParams()).setMargins(Rect.left,
				Rect.top, Rect.right, Rect.bottom);

		Rect.left = DisplaySet.getInstance(ReaderActivity.this).getWidth()
				* 992 / 1280;
		Rect.right = DisplaySet.getInstance(ReaderActivity.this).getWidth()
				* 0 / 1280;
		Rect.top = DisplaySet.getInstance(ReaderActivity.this).getHeight()
				* 801 / 960;
		Rect.bottom = DisplaySet.getInstance(ReaderActivity.this).getHeight()
				* 77 / 960;

		((MarginLayoutParams) btn[9].getLayoutParams()).setMargins(Rect.left,
				Rect.top, Rect.right, Rect.bottom);

	}

	/**
	 * Builds a device identifier from the IMEI, the SIM serial and the Android ID. Prefixing ""
	 * turns a null value into the text "null", so hashCode is always called on a string object.
	 */
	public String getUUID(Context ctx) {
		TelephonyManager tm = (TelephonyManager) ctx
				.getSystemService(Context.TELEPHONY_SERVICE);
		// imei
		final String tmDevice, tmSerial, androidId;
		String szImei = "" + tm.getDeviceId();
		tmDevice = "" + szImei;

		// sim卡序列号
		String m_szLongID = "" + tm.getSimSerialNumber();
		tmSerial = "" + m_szLongID;

		// android id(系统分配)
		String m_szAndroidID = ""
				+ android.provider.Settings.Secure
						.getString(ctx.getContentResolver(),
								android.provider.Settings.Secure.ANDROID_ID);
		androidId = "" + m_szAndroidID;

		// The Android ID hash becomes the most significant 64 bits; the device-id hash is shifted
		// left by 32 bits and OR-ed with the SIM serial hash to form the least significant 64
		// bits.
		UUID deviceUuid = new UUID(androidId.hashCode(),
				((long) tmDevice.hashCode() << 32) | tmSerial.hashCode());

		String m_uuid = deviceUuid.toString();
		return m_uuid;
	}

	/**
	 * Encrypts the device UUID with the key "mb" and queries the notes provider for rows whose
	 * title equals the result.
	 */
	void Get_Cursour() {
		String[] projection = new String[] { "title", "note" };
		String CryptName = "mb";
		String encrypt = "";
		String test_encrypt = getUUID(this);

		try {
			encrypt = SimpleCrypto.encrypt(CryptName, test_encrypt);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The cursor is stored in the static NotePadProvider.cur, which CheckNote reads right
		// after this call returns.
		NotePadProvider.cur = managedQuery(NotePad.Notes.CONTENT_URI,
				projection, "title=?", new String[] { encrypt }, null);
	}

	// 弹出框
	private void openSetupDialog() {
		
		// Both the positive button and cancelling the dialog call System.exit(0), so the app
		// cannot continue unregistered.
		new AlertDialog.Builder(this).setTitle("软件未注册")
				.setMessage("请联系经销商进行购买")
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {

						System.exit(0);
					}
				}).setOnCancelListener(new DialogInterface.OnCancelListener() {
					public void onCancel(DialogInterface dialog) {

						System.exit(0);
					}
				}).show();
	}

	/**
	 * Shows the blocking dialog whenever CheckNote returns false.
	 */
	public void isRegister() {
		boolean status = CheckNote();

		if (!status) // 未注册或试用已过期
		{
			openSetupDialog();
		}
	}

	/**
	 * Returns true only when a note titled with the encrypted device UUID exists, Istryto reports
	 * no expired trial, and permissions is null, lacks "类别", or contains both "类别" and "学习". Any
	 * exception, including a null cursor, gives false.
	 */
	private boolean CheckNote() {
		boolean ret = false;
		try {

			Get_Cursour();
			if (NotePadProvider.cur.moveToFirst()) {
				// Istryto also fills permissions, so this call has to come before the checks
				// below.
				if (Istryto()) {
					ret = false;
				} else {
					if (permissions == null) {
						ret = true;
					} else {

						// When "类别" is present without "学习", ret keeps its initial false.
						if (permissions.contains("类别")) {

							if (permissions.contains("学习")) {
								ret = true;
							}

						} else {
							ret = true;
						}
					}
				}
			}
		} catch (Exception e) {

			ret = false;
		}

		return ret;
	}

	/**
	 * Returns true when a trial recorded in the "权限" note has run out, and also on any exception;
	 * it returns false when that row is missing, its note is null, the note has no "试用", or the
	 * trial is still running.
	 */
	boolean Istryto() {
		boolean rets = true;
		String[] projection = new String[] { "title", "note", "created",
				"modified" };

		try {
			Cursor cur = managedQuery(NotePad.Notes.CONTENT_URI, projection,
					"title=?", new String[] { "权限" }, null);

			if (cur.moveToFirst()) {
				String note = cur.getString(cur
						.getColumnIndex("note"));
				if (note != null) {

					try {
						// Uses the same key as Get_Cursour; the decrypted text stays in the
						// permissions field for CheckNote.
						permissions = SimpleCrypto.decrypt("mb", note);
					} catch (Exception e) {
						e.printStackTrace();
					}
					if (permissions.contains("试用")) {
						int n = 0;

						// The number is read from index 2 up to the unit; for "试用3天" the substring
						// is "3", giving n = 72 hours, and for "试用12小时" n is 12. If neither unit
						// appears, n stays 0 and the trial counts as over.
						if (permissions.contains("天"))
							n = 24 * Integer.parseInt(permissions.substring(2,
									permissions.indexOf("天")));
						else if (permissions.contains("小时"))
							n = Integer.parseInt(permissions.substring(2,
									permissions.indexOf("小时")));

						long current = System.currentTimeMillis();
						// The modified column is parsed as epoch milliseconds; a value that does
						// not parse lands in the outer catch, which returns true.
						long oldTime = Long.parseLong(cur.getString(cur
								.getColumnIndex("modified")));
						long num = (current - oldTime) / (1000 * 60 * 60);// 消耗的小时数

						// With n = 72 and 50 hours elapsed the trial is still running; a negative
						// elapsed value, where the stored time is later than now, counts as
						// expired.
						if (num < n && num >= 0) // 没过期
						{
							rets = false;
						} else // 删除注册记录
						{

							String CryptName = "mb";
							String pass_encrypt = note;
							String test_encrypt = getUUID(this);// 通过uuid进行加密
							try {
								pass_encrypt = SimpleCrypto.encrypt(CryptName,
										test_encrypt);
							} catch (Exception e) {
								e.printStackTrace();
							}
							// Removes the registration row for this device, the one found by
							// Get_Cursour, so later checks fail too.
							getContentResolver().delete(NotePad.Notes.CONTENT_URI,
									"title=?", new String[] { pass_encrypt });

						}
					} else {
						rets = false;
					}
				} else {
					rets = false;
				}

			} else
				rets = false;
		} catch (Exception e) {

			rets = true;
		}
		return rets;
	}
}
