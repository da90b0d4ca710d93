/*
 * Hosts the native GLES2 game: it routes touch and key events to the game's input classes and
 * links native code to in-app purchases, analytics events, feedback and social sharing. Native
 * code calls YiDongMMOrder with a message code. MyHandler maps that code, on the main looper, to
 * an action or a pay-code index, and MMOrder submits the pay code through the shared Purchase and
 * shows a progress dialog. IAPListener later reports the result, grants the item through the
 * native setters and dismisses the dialog. onCreate must run before any order, because it sets
 * context, mListener and purchase.
 */
package allerix.spa.edge;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.umeng.fb.FeedbackAgent;
import com.umeng.fb.model.Reply;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.RequestType;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.UMImage;
import com.umeng.update.UmengUpdateAgent;

import java.util.List;

import mm.purchasesdk.Purchase;

import pa.chidori.graphics.GLES2Activity;
import pa.chidori.io.Gesture;
import pa.chidori.io.KeyInput;

public class BaseProjectActivity extends GLES2Activity {
	public static Purchase purchase;
	/**
	 * Keeps the first activity constructed; later instances never replace it, so getInstance
	 * always returns that first one.
	 */
	static BaseProjectActivity _instance = null;
	public BaseProjectActivity() {
		if (_instance == null) {
			_instance = this;
		}
	}
	/**
	 * Pay codes indexed 0 to 12. MMOrder and getPayCode index into this array, and IAPListener
	 * matches returned pay codes against the same entries, so reordering it changes which item is
	 * granted.
	 */
	private static final String[] LEASE_PAYCODE = {"YOUR_PAYCODE_01","YOUR_PAYCODE_02","YOUR_PAYCODE_03","YOUR_PAYCODE_04","YOUR_PAYCODE_05",
		"YOUR_PAYCODE_06","YOUR_PAYCODE_07","YOUR_PAYCODE_08","YOUR_PAYCODE_09","YOUR_PAYCODE_10",
		"YOUR_PAYCODE_11","YOUR_PAYCODE_12","YOUR_PAYCODE_13"
    };
	/**
	 * Analytics labels that UMShop, UMPlay and UMProp pick by index; an index outside the array
	 * throws ArrayIndexOutOfBoundsException.
	 */
	private static final String[] UMShop_name = {
		"进入购买道具界面","点击1元购买金币","点击5元购买金币","点击10元购买金币",
		"成功用1元购买金币","成功用5元购买金币","成功用10元购买金币"
    };
	private static final String[] UMPlay_name = {
		"进入购买角色界面","点击购买窃贼角色","点击购买海盗角色","成功购买窃贼角色",
		"成功购买海盗角色","点击购买时间魔法师","成功购买时间魔法师"
    };
	private static final String[] UMProp_name = {
		"点击扩充道具栏按钮","成功扩充道具栏","加速道具","时间道具","幽灵道具","闪电道具","死亡道具","无敌道具"
    };
	public String getPayCode(int i_number) {
		return LEASE_PAYCODE[i_number];
	}
	
	public static BaseProjectActivity getInstance() { 
		return _instance;
	}
   
	private static final String APPID = "YOUR_APP_ID";
	private static final String APPKEY = "YOUR_APP_KEY";	
	private Context context;
	private IAPListener mListener;
	private ProgressDialog mProgressDialog;
	
	FeedbackAgent agent;
	MyHandler mHandler;
	static{
		System.loadLibrary("openal");
		System.loadLibrary("base");      
	}
    /**
     * Maps codes from YiDongMMOrder to actions on the main thread. Codes 0 to 4 order pay codes 3,
     * 4, 5, 6 and 8; codes 11 to 14 order 7, 2, 9 and 10; codes 52 to 55 order 0, 11, 12 and 1.
     * Code 9 opens sharing, code 10 opens feedback, and any other code does nothing.
     */
    public class MyHandler extends Handler {
        public MyHandler(Looper looper) { 
               super(looper);  
          }  
        @Override  
        public void handleMessage(Message msg) {         
             if(msg.what==0) {
            	 MMOrder(3);
             }
             if(msg.what==1) {
            	 MMOrder(4);
             }            
             if(msg.what==2) {
            	 MMOrder(5);
             }
             if(msg.what==3) {
            	 MMOrder(6);
             }
             if(msg.what==4) {
            	 MMOrder(8);
             }
 
             if(msg.what==52)
            	 MMOrder(0);
             if(msg.what==53)
            	 MMOrder(11);
             if(msg.what==54)
            	 MMOrder(12);
             if(msg.what==55) {
                 MMOrder(1);
           	 }
             
             if(msg.what==9) {
            	 EnterShare();
             }
             
             if(msg.what==10) {
            	 UserFB();
             }
             if(msg.what==11) {
            	 MMOrder(7);
             }
             if(msg.what==12) {
            	 MMOrder(2);
             }
             if(msg.what==13) {
            	 MMOrder(9);
             }
             if(msg.what==14) {
            	 MMOrder(10);
             }
        }
   }
   
	@Override protected void onCreate(Bundle icicle)
	{
		
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.main);
		super.onCreate(icicle);
		UmengUpdateAgent.setUpdateOnlyWifi(false);
		UmengUpdateAgent.update(this);
		agent = new FeedbackAgent(this);
		// Records the index of the newest feedback reply so onResume can detect replies that
		// arrive later; with no replies it stays at -1.
		List<Reply> replies = agent.getDefaultConversation().getReplyList();
		if(replies.size()>0)
		i_lastReply = replies.size()-1;
		
		mController.setShareContent("友盟社会化组件（SDK）让移动应用快速整合社交分享功能，http://www.umeng.com/social");
		mController.setShareMedia(new UMImage(this,R.drawable.icon));
		mController.setAppWebSite(SHARE_MEDIA.RENREN, "http://www.umeng.com/social");
		mController.setAppWebSite(SHARE_MEDIA.QZONE, "http://www.umeng.com/social");
		
		setTitle(this.getResources().getString(R.string.app_name)+ "(APPID:"+APPID+")"); 

		mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setIndeterminate(true);
        mProgressDialog.setMessage("请稍候...");
	  	
        context=this;
		// The listener wraps the handler built here; the init result comes back through
		// onInitFinish.
		IAPHandler iapHandler = new IAPHandler(this);
		mListener = new IAPListener(this,iapHandler);
		purchase = Purchase.getInstance();
		// setAppInfo and init are wrapped separately, so a failure in one is only printed and the
		// other still runs.
		try {
			purchase.setAppInfo(APPID, APPKEY); 
		} catch (Exception e1) {
			e1.printStackTrace();
		}	
		try {
			purchase.init(context, mListener);	
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	@Override 
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Every touch goes to Gesture first and is then dispatched normally whatever Gesture does
		// with it.
		Gesture.onTouchEvent(ev);
		return super.dispatchTouchEvent(ev);
	}
	@Override 
	public boolean dispatchKeyEvent(KeyEvent event) { 
		// When KeyInput consumes an event, normal dispatch stops, so onBackPressed only sees keys
		// that KeyInput lets through.
		if (KeyInput.onKeyEvent(event))
			return true;

		return super.dispatchKeyEvent(event);
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Ends the whole process after destruction, which also discards the native game state and
		// the static fields.
		android.os.Process.killProcess(android.os.Process.myPid());
	}
	
	int i_lastReply = -1; 
	@Override
    protected void onResume() {
        super.onResume();
    	List<Reply> replies = agent.getDefaultConversation().getReplyList();
    	// There is a new reply when size minus the last index exceeds 1. With i_lastReply 2 and 4
    	// replies, 4 - 2 = 2, so the index becomes 3 and the native Reply runs once; with 3
    	// replies nothing happens.
    	if(replies.size()-i_lastReply>1&&replies.size()>0) {
    		i_lastReply = replies.size()-1;
    		Reply();
    	}        
        MobclickAgent.onResume(this);
    }
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
	@Override
	public void onBackPressed() { 		
		new AlertDialog.Builder(this) 
		.setTitle("是否退出游戏") 
		.setMessage("是否退出游戏")
		.setPositiveButton("确定", new DialogInterface.OnClickListener(){ 
			@Override public void onClick(DialogInterface dialoginterface, int i){ 
				BaseProjectActivity.this.finish();
			}})
			.setNegativeButton("取消", new DialogInterface.OnClickListener(){ 
				@Override public void onClick(DialogInterface dialoginterface, int i){ 
				}})
			.show();
	}
	
    
	/**
	 * Created when the activity is constructed, so it already exists when onCreate sets the share
	 * content.
	 */
	final UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.share", RequestType.SOCIAL);
	public void UserFB() {
		agent.startFeedbackActivity();
		agent.sync();
	}
	public void EnterShare() {
		// The listener is registered on each open and removed only after a successful share, so
		// repeated opens register it again.
		mController.openShare(this, false);
		mController.registerListener(listener);
	}
	public native void Share();
	public native void Reply();	
	public native void SetRevive();
	public native void SetDaoJuLan();
	public native void SetProps(int n_Props);
	public native void SetPlay(int n_Play);
	public native int SaveSceneNumber();
	public native void unLockSence();
	public native void SetMoney(int n_SetMoney);
	/**
	 * Builds the event id from the level, padded to two digits, and picks the label from i_revive.
	 * For example, level 7 with i_revive 1 gives Level07 with the second label, and any i_revive
	 * other than 0 or 1 records the entry-count label.
	 */
	public void ReviveStatistics(int i_level,int i_revive) {
		String c_revive;
		String c_pMap = "Level";
		if(i_revive==0)
			c_revive = "金币复活";
		else if(i_revive==1) 
			c_revive = "rmb复活";
		else 
			c_revive = "进入关卡次数";
		String pStage = String.valueOf(i_level);
		if(i_level<10) 
			c_pMap += String.valueOf(0);
		c_pMap += pStage;
		MobclickAgent.onEvent(this,c_pMap,c_revive);
	}
	
	public void UMShop(int i_name) {

		MobclickAgent.onEvent(this,"Shop",UMShop_name[i_name]);
	}
	public void UMPlay(int i_name) {
		MobclickAgent.onEvent(this,"Player",UMPlay_name[i_name]);
	}
	public void UMProp(int i_name) {
		MobclickAgent.onEvent(this,"Prop",UMProp_name[i_name]);
	}
	
	SocializeListeners.SnsPostListener listener = new SocializeListeners.SnsPostListener() {
		@Override
		public void onStart() {
			Toast.makeText(BaseProjectActivity.this, "分享开始", Toast.LENGTH_SHORT).show();
		}
		@Override
		public void onComplete(SHARE_MEDIA platform, int eCode,SocializeEntity entity) {
			// Only status 200 counts as success: it tells native code through Share and
			// unregisters the listener. Other codes leave the listener registered and show
			// nothing.
			if (eCode == 200) {
				Toast.makeText(BaseProjectActivity.this, "分享成功", Toast.LENGTH_SHORT).show();
			    Share();
			    mController.unregisterListener(listener);
			}
		}
	};
	private void showProgressDialog() {
		// Recreates the dialog if it is missing and shows it only when it is not already visible,
		// so back-to-back orders share one dialog.
		if (mProgressDialog == null) {
			mProgressDialog = new ProgressDialog(this);
			mProgressDialog.setIndeterminate(true);
			mProgressDialog.setMessage("请稍候.....");
		}
		if (!mProgressDialog.isShowing()) {			
			mProgressDialog.show();
		}
	}
	public void dismissProgressDialog() {
		if((mProgressDialog != null) && mProgressDialog.isShowing()) {
			mProgressDialog.dismiss();
		} 
	}
	/**
	 * An exception from order is printed and the dialog is still shown; IAPListener's callbacks
	 * call dismissProgressDialog.
	 */
	public void MMOrder(int i_paycode) {		
		try {
			purchase.order(context, LEASE_PAYCODE[i_paycode],mListener);
		} catch (Exception e) {
			e.printStackTrace();
		}
		showProgressDialog();	
	}
	
	public void YiDongMMOrder(int i_handler) {
		// A new handler on the main looper is built on every call, so native code may call this
		// from any thread and the order still runs on the UI thread.
		mHandler  = new MyHandler  (Looper.getMainLooper());
		Message m = mHandler.obtainMessage(i_handler);   
		mHandler.sendMessage(m);			
	}

}
