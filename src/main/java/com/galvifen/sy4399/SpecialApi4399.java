/*
 * Static helpers that call named special functions through SsjjFNSpecial. Each packs its arguments
 * into an SsjjFNParams under the PARAM_KEY_* names, passes an API_* function name, and leaves all
 * results to the caller's SsjjFNListener. The return codes and KEY_* names describe what that
 * listener may receive. AssiFunc holds the numeric ids of assistant features and maps them to
 * display names, and ShareItem carries the content for share.
 */
package com.galvifen.sy4399;

import android.app.Activity;
import android.util.SparseArray;
import android.view.View;

import com.lanvelor.fnsdk.core.SsjjFNListener;
import com.lanvelor.fnsdk.core.SsjjFNParams;
import com.lanvelor.fnsdk.core.SsjjFNSpecial;

/**
 * 4399平台的一些特殊接口。
 */
public class SpecialApi4399 {
	//版本号
	public static final String Ssjj_SDK_API_VERSION = "3.7.8.0";
	public static final String Ssjj_ASSI_API_VERSION = "3.7.6.0";

	//返回码
	public static final int CODE_FAILED = 0;
	public static final int CODE_SUCCEED = 1;
	public static final int CODE_CANCLE = 2;
	public static final int CODE_LOADING = 3;
	
	//返回码 - 获取助手接口列表
	public static final int CODE_4399_GET_ASSI_SUPPORT_LIST_FAILED = 0;
	public static final int CODE_4399_GET_ASSI_SUPPORT_LIST_SUCCEED = 1;
	
	//接口名称
	public static final String API_4399AssiSupportFunc = "4399AssiSupportFunc";
	public static final String API_4399ConfirmQRCodeLoginFunc = "4399ConfirmQRCodeLoginFunc";
	public static final String API_4399LoginByQRCodeFunc = "4399LoginByQRCodeFunc";
	public static final String API_4399UploadPictureFunc = "4399UploadPictureFunc";
	public static final String API_4399Share = "4399Share";
	public static final String API_4399CheckAssiSupportFunc = "4399CheckAssiFupportFunc";
	
	//拓展数据声明
	public static final String KEY_UPLOAD_LOADING_TOTAL_FUNCS = "4399_api_upload_loading_total_funcs";
	public static final String KEY_UPLOAD_LOADING_CURRENT_FUNCS = "4399_api_upload_loading_current_funcs";
	public static final String KEY_ASSI_FUNCS = "4399_api_assi_funcs";
	//参数
	public static final String PARAM_KEY_SHARE_ITEM_TITLE = "4399_param_share_item_title";
	public static final String PARAM_KEY_SHARE_ITEM_DESC = "4399_param_share_item_desc";
	public static final String PARAM_KEY_SHARE_ITEM_LINK = "4399_param_share_item_link";
	public static final String PARAM_KEY_SHARE_ITEM_IMAGE_PATH = "4399_param_share_item_image_path";
	public static final String PARAM_KEY_SHARE_TYPE = "4399_param_share_type";
	public static final String PARAM_KEY_SHARE_ITEM_IS_ADD_PARMS = "4399_param_share_item_is_add_params";
	public static final String PARAM_KEY_QRC_URL = "4399_param_qrc_url";
	public static final String PARAM_KEY_UPLOAD_PICTURE = "4399_param_upload_picture";
	public static final String PARAM_KEY_UPLOAD_IS_SHRINK = "4399_param_upload_is_shrink";
	
	/**
	 * 分享结构
	 *
	 */
	public static class ShareItem {
		/**
		 * share copies each field straight into its params, so any field left null is passed on as
		 * null.
		 */
		public String title;
		public String desc;
		public String link;
		public String imgUrl;
		
		/**
		 * Values for share's shareToType. They are package-private, so callers outside this
		 * package must pass the literal strings.
		 */
		static final String TYPE_WX_FRIEND = "wechat_friend";
		static final String TYPE_WX_TIME_LINE = "wechat_time_line";
		
		public ShareItem(){}
		
		public ShareItem(String title, String desc, String link, String imgUrl){
			this.title = title;
			this.desc = desc;
			this.link = link;
			this.imgUrl = imgUrl;
		}
	}
	
	private void doForFuncList(Object data) {
		SparseArray<View.OnClickListener> funcLists = null;
		// Accepts the data only when it is a SparseArray; anything else, including null, leaves
		// funcLists null and skips the lookup. The cast is unchecked, so the element type is not
		// verified.
		if(data instanceof SparseArray){
			funcLists = (SparseArray<View.OnClickListener>)data;
		}
		
		if(null != funcLists && funcLists.size() > 0) {
		   // The array is keyed by AssiFunc ids, here SHARE_GAME (1001).
		   View.OnClickListener share = funcLists.get(AssiFunc.SHARE_GAME);
		}
	}
	
	/**
	 * 助手功能
	 *
	 */
	public static class AssiFunc {
		/** 通知 */
		public static final int NOTICE = 2001;
		
		/** 图片 */
		public static final int SHOW_PIC = 2002;
		
		/** 在线客服，OCS：Online Customer Service */
		public static final int SHOW_OCS = 2003;
		
		/** 社区 */
		public static final int SHOW_SOCIETY = 5001;
		
		/** 分享游戏 */
		public static final int SHARE_GAME = 1001;
		
		/** 分享图片 */
		public static final int SHARE_IMG = 1002;
		
		/** 个人中心 */
		public static final int WEB_USER = 3001;
		
		/** 论坛 */
		public static final int WEB_BBS = 3002;
		
		/** 充值 */
		public static final int WEB_CHARGE= 3003;
		
		/** 首页 */
		public static final int WEB_HOME= 3004;
		
		/** 活动 */
		public static final int WEB_ACTIVITY= 3005;
		
		/** 礼包 */
		public static final int WEB_GIFT = 3006;
		
		/** 4399助手：隐藏菜单栏 */
		public static final int MENU_HIDE = 4001;
		
		/**
		 * 根据id获取功能名称
		 * @param id 参考assiFunc{@link AssiFunc}
		 * @return 功能名称
		 */
		public static String getNameById(int id) {
			// Any id not covered by the switch keeps this fallback name; for example
			// getNameById(9999) returns it unchanged.
			String name = "新东西?";
			
			// The ids are grouped by leading digit: 1xxx share, 2xxx notice, picture and service,
			// 3xxx web pages, 4xxx menu, 5xxx community.
			switch(id){
				case NOTICE:
					name = "通知";
					break;
				case SHOW_PIC:
					name = "图片";
					break;
				case SHOW_OCS:
					name = "客服";
					break;
				case SHOW_SOCIETY:
					name = "圈子";
					break;
				case SHARE_GAME:
					name = "分享游戏";
					break;
				case SHARE_IMG:
					name = "分享图片";
					break;
				case WEB_USER:
					name = "个人中心";
					break;
				case WEB_BBS:
					name = "论坛";
					break;
				case WEB_CHARGE:
					name = "充值";
					break;
				case WEB_HOME:
					name = "官网";
					break;
				case WEB_ACTIVITY:
					name = "活动";
					break;
				case WEB_GIFT:
					name = "礼包";
					break;
				case MENU_HIDE:
					name = "隐藏";
			}
			
			return name;
		}
	}
	
	/**
	 * 上传图片接口。
	 * @param activity 当前Activity
	 * @param bitmap 要上传的图片
	 * @param isShrink 是否压缩
	 * @param listener 接口回调。用于接收返回码和参数
	 * @see #getAssiSupportFuncs(Activity, SsjjFNListener)
	 */
	public static void uploadPicture(Activity activity, Object bitmap, boolean isShrink, SsjjFNListener listener){
		// Both values go through addObj, while the string parameters of the other helpers use add.
		SsjjFNParams params = new SsjjFNParams();
		params.addObj(PARAM_KEY_UPLOAD_PICTURE, bitmap);
		params.addObj(PARAM_KEY_UPLOAD_IS_SHRINK, isShrink);
		SsjjFNSpecial.getInstance().invoke(activity, API_4399UploadPictureFunc, params, listener);
	}
	
	/**
	 * 分享接口。
	 * @param item 分享内容，为空时使用空的ShareItem
	 * @param shareToType 分享到类型。参考 {@link ShareItem#TYPE_WX_FRIEND}、 {@link ShareItem#TYPE_WX_TIME_LINE}
	 * @param listener 接口回调。用于接收返回码和参数
	 * @see #getAssiSupportFuncs(Activity, SsjjFNListener)
	 */
	public static void share(Activity activity, ShareItem item, String shareToType, SsjjFNListener listener) {
		SsjjFNParams params = new SsjjFNParams();
		
		// A null item is replaced by an empty ShareItem, so the four content keys are still added,
		// each with a null value.
		if(null == item) {
			item = new ShareItem();
		}
		
		params.add(PARAM_KEY_SHARE_ITEM_TITLE, item.title);
		params.add(PARAM_KEY_SHARE_ITEM_DESC, item.desc);
		params.add(PARAM_KEY_SHARE_ITEM_LINK, item.link);
		params.add(PARAM_KEY_SHARE_ITEM_IMAGE_PATH, item.imgUrl);
		// shareToType is passed on as given, with no check that it is one of the ShareItem TYPE_*
		// values.
		params.add(PARAM_KEY_SHARE_TYPE, shareToType);
		
		//附加参数，固定传空字符串
		params.add(PARAM_KEY_SHARE_ITEM_IS_ADD_PARMS, "");
		
		SsjjFNSpecial.getInstance().invoke(activity, API_4399Share, params, listener);
	}
	
	/**
	 * 二维码登录接口。
	 * @param qrcUrl 扫描登录二维码的路径
	 * @see #getAssiSupportFuncs(Activity, SsjjFNListener)
	 */
	public static void loginByQRCode(Activity activity, String qrcUrl, SsjjFNListener listener){
		SsjjFNParams params = new SsjjFNParams();
		params.add(PARAM_KEY_QRC_URL, qrcUrl);
		
		SsjjFNSpecial.getInstance().invoke(activity, API_4399LoginByQRCodeFunc, params, listener);
	}
	
	/**
	 * 确认二维码登录接口。
	 * @see #getAssiSupportFuncs(Activity, SsjjFNListener)
	 */
	public static void confirmQRCodeLogin(Activity activity, SsjjFNListener listener) {
		// No parameters are needed, so null is passed for the params object, as
		// getAssiSupportFuncs also does.
		SsjjFNSpecial.getInstance().invoke(activity, API_4399ConfirmQRCodeLoginFunc, null, listener);
	}
	
	/**
	 * 获取助手支持的功能列表。<br>
	 * 功能的Id：可参考{@link AssiFunc}<br>
	 * 功能的name: 如{@link AssiFunc}中提供的方法{@link AssiFunc#getNameById(int)}
	 * @see AssiFunc
	 */
	public static void getAssiSupportFuncs(Activity activity, SsjjFNListener listener) {
		// Uses API_4399CheckAssiSupportFunc; the listener receives the feature list, and its ids
		// map to names through AssiFunc.getNameById.
		SsjjFNSpecial.getInstance().invoke(activity, API_4399CheckAssiSupportFunc, null, listener);
	}
}
