/*
 * Builds the editor once in the constructor and places it with UpdateLayoutParams, which can run
 * again to refill and move the same dialog. The window fills the screen so the EditText's pixel
 * margins line up with the game's own coordinates. onStart gives it focus and asks for the
 * keyboard each time the dialog appears. Text leaves only through the editor-action and cancel
 * listeners, which call Unity by method name.
 */
package tools;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.InputFilter;
import android.text.InputType;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.galvifen.sy4399.UnityUtils;

/**
 * A native text box laid over the game's own input field: a see-through dialog with no title bar
 * that holds one EditText. The done key sends the text to Unity as ConfirmInput; back cancels
 * with CanelInput.
 */
public class Cocos2dxEditBoxDialog extends Dialog {
	
	/**
	 * What showeditBox hands to the UI thread.
	 */
	public static class EditBoxMessage {
		public String content;
		public int inputMode;
		public int inputFlag;
		public int returnType;
		public int maxLength;
		public int posx;
		public int posy;
		public int size;
		public int width;
		public int height;
		public int single;
		
		public EditBoxMessage(String content, int inputMode, int inputFlag, int returnType, int maxLength, int posx, int posy, int size, int width, int height, int single) {
			this.content = content;
			this.inputMode = inputMode;
			this.inputFlag = inputFlag;
			this.returnType = returnType;
			this.maxLength = maxLength;
			this.posx = posx;
			this.posy = posy;
			this.size = size;
			this.width = width;
			this.height = height;
			this.single = single;
		}
	}
	
	// cocos2d-x EditBox codes, those that MainActivity passes. Input mode 6 (single line) is typed
	// as plain text, as any other mode, and the number of lines follows single; input flag 1 is
	// sensitive text (no suggestions); return type 0 is the default return key, done.
	private static final int INPUT_FLAG_SENSITIVE = 1;
	private static final int RETURN_TYPE_DEFAULT = 0;
	
	private final EditText editText;
	
	public Cocos2dxEditBoxDialog(Context context, String title, String content, int inputMode, int inputFlag, int returnType, int maxLength, int x, int y, int size, int width, int height, int single) {
		super(context);
		// requestWindowFeature must run before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		editText = new EditText(context);
		FrameLayout layout = new FrameLayout(context);
		layout.addView(editText);
		setContentView(layout);
		Window window = getWindow();
		window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		// A full-screen layout makes x and y count from the window's top-left corner.
		window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
		
		int inputType = InputType.TYPE_CLASS_TEXT;
		if (inputFlag == INPUT_FLAG_SENSITIVE) {
			inputType |= InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS;
		}
		editText.setInputType(inputType);
		// setSingleLine comes after setInputType, which sets the line mode from its own flags; any
		// single other than 1 gives a multi-line box.
		editText.setSingleLine(single == 1);
		if (returnType == RETURN_TYPE_DEFAULT) {
			// NO_EXTRACT_UI keeps the keyboard from opening its full-screen editor in landscape,
			// so the text stays in the drawn box.
			editText.setImeOptions(EditorInfo.IME_ACTION_DONE | EditorInfo.IME_FLAG_NO_EXTRACT_UI);
		}
		editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// A hardware enter key comes down and up; only the down press confirms.
				if (event == null || event.getAction() == KeyEvent.ACTION_DOWN) {
					// Any editor action confirms, not only done.
					UnityUtils.call("ConfirmInput", editText.getText().toString());
					// dismiss does not fire the cancel listener, so a confirm never also sends
					// CanelInput.
					dismiss();
				}
				return true;
			}
		});
		// Runs on back or any other cancel, never on the dismiss above.
		setOnCancelListener(new OnCancelListener() {
			
			@Override
			public void onCancel(DialogInterface dialog) {
				UnityUtils.call("CanelInput", "");
			}
		});
		UpdateLayoutParams(content, maxLength, x, y, size, width, height);
	}
	
	/**
	 * x, y, width, height and size in pixels; the cursor goes to the end of the content.
	 */
	public void UpdateLayoutParams(String content, int maxLength, int x, int y, int size, int width, int height) {
		// The filter goes on before setText, so content longer than maxLength is cut: "abcdef"
		// with 5 becomes "abcde". A maxLength of 0 lets no text in.
		editText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(maxLength) });
		editText.setText(content);
		// Read after setText, so the cursor index is the filtered length and never past the end.
		editText.setSelection(editText.getText().length());
		// Pixels, so the size is not scaled by screen density or font settings.
		editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height);
		// FrameLayout puts a child with no gravity at the top-left, so these margins are its
		// absolute position.
		params.leftMargin = x;
		params.topMargin = y;
		editText.setLayoutParams(params);
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		// Focus comes first because showSoftInput acts only on the focused view.
		editText.requestFocus();
		InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
	}
}
