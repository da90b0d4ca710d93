/*
 * Receives purchase SDK callbacks for the activity, logs and prints a summary of each result, and
 * grants the bought item through the activity's native setters when an order succeeds. The
 * billing, query and unsubscribe callbacks all dismiss the progress dialog that MMOrder showed.
 * onInitFinish instead posts its result text to IAPHandler as message 10000. The context must be a
 * BaseProjectActivity, because the constructor casts it.
 */
package allerix.spa.edge;

import android.content.Context;
import android.os.Message;
import android.util.Log;

import java.util.HashMap;

import mm.purchasesdk.OnPurchaseListener;
import mm.purchasesdk.Purchase;

public class IAPListener implements OnPurchaseListener{
	private BaseProjectActivity context;
    private final String TAG = "IAPListener";
    private IAPHandler iapHandler;
    
    
    public IAPListener(Context context,IAPHandler iapHandler) {
    	this.context = (BaseProjectActivity) context;
        this.iapHandler = iapHandler;
    }
	
	@Override
	public void onAfterApply() {
	}

	@Override
	public void onAfterDownload() {
	}

	@Override
	public void onBeforeApply() {
	}

	@Override
	public void onBeforeDownload() {
	}
	@Override
	public void onBillingFinish(int code, HashMap arg1) {
		Log.d(TAG, "billing finish, status code = " + code);
		String result = "订购结果：订购成功";
		iapHandler.obtainMessage(10001);
	      // Codes 102 and 104 count as success; any other code only builds the failure text from
	      // Purchase.getReason.
	      if (code == 102 ||(code == 104)) {  	  			 
				if (arg1 != null) {
             	  	String leftday = (String) arg1.get("LeftDay");
					if (leftday != null && leftday.trim().length() != 0) {
						result = result + ",剩余时间 ： " + leftday;
					}
					String orderID = (String) arg1.get("OrderId");
					if (orderID != null && orderID.trim().length() != 0) {
						result = result + ",OrderID ： " + orderID;
					}
					String paycode = (String) arg1.get("Paycode");
					if (paycode != null && paycode.trim().length() != 0) {
						result = result + ",Paycode:" + paycode;						
					}
					String tradeID = (String) arg1.get("TradeID");
					if (tradeID != null && tradeID.trim().length() != 0) {
						result = result + ",tradeID:" + tradeID;
					}
					String ordertype = (String) arg1.get("OrderType");
					if (ordertype != null && ordertype.trim().length() != 0) {
						result = result + ",ORDERTYPE:" + ordertype;
					}
					
					// The returned Paycode is matched against each LEASE_PAYCODE index. Indexes 0,
					// 1, 11 and 12 all call SetDaoJuLan, and index 2 unlocks the scenes.
					if(paycode.equals(context.getPayCode(0))) { //点击扩充道具栏
						context.SetDaoJuLan();
					}
					if(paycode.equals(context.getPayCode(1))) {
						context.SetDaoJuLan();
					}   
					if(paycode.equals(context.getPayCode(2))) { //解锁所有关卡
						context.unLockSence();
					}					
					// The coin packs at indexes 3, 4 and 5 add 200, 700 and 1200 and record shop
					// events 4, 5 and 6.
					if(paycode.equals(context.getPayCode(3))) { //购买1元金币
						context.SetMoney(200);
						context.UMShop(4);
					}
					if(paycode.equals(context.getPayCode(4))) { //购买5元金币
						context.SetMoney(700);
						context.UMShop(5);
					}
					if(paycode.equals(context.getPayCode(5))) { //购买10元金币
						context.SetMoney(1200);
						context.UMShop(6);
					}
					// Character indexes 6, 7 and 8 map to SetPlay values 1, 3 and 2, which is not
					// index order.
					if(paycode.equals(context.getPayCode(6))) { //购买1角色
						context.SetPlay(1);
					}
					if(paycode.equals(context.getPayCode(7))) { //购买2角色
						context.SetPlay(3);
					}
					if(paycode.equals(context.getPayCode(8))) {  //购买3角色
						context.SetPlay(2);
					}
					// Item indexes 9 and 10 pass 4 and 5 to SetProps.
					if(paycode.equals(context.getPayCode(9))) {  //购买4道具
						context.SetProps(4);
					}
					if(paycode.equals(context.getPayCode(10))) {  //购买5道具
						context.SetProps(5);
					}
					if(paycode.equals(context.getPayCode(11))) {
						context.SetDaoJuLan();
					}
					if(paycode.equals(context.getPayCode(12))) {
						context.SetDaoJuLan();
					}
				}
	      } else {
	    	  result = "订购结果：" + Purchase.getReason(code);
	      }	
		// Runs on every outcome, after any item has been granted.
		context.dismissProgressDialog();
		System.out.println(result);
	}
	
	@Override
	public void onInitFinish(int code) {
		Log.d(TAG, "Init finish, status code = " + code);
    	Message message =iapHandler.obtainMessage(10000);
    	String result = "初始化结果：" + Purchase.getReason(code);
    	message.obj = result;
       message.sendToTarget();
	}

	@Override
	public void onQueryFinish(int code, HashMap arg1) {
		Log.d(TAG, "license finish, status code = " + code);
		iapHandler.obtainMessage(10002);
		String result="查询成功,该商品已购买";
		// Only code 101 means the item is already owned; its fields are added to the text and
		// nothing is granted.
		if (code != 101) {
		        result = "查询结果：" + Purchase.getReason(code);
		} else {			
		    	String leftday = (String) arg1.get("LeftDay");
				if (leftday != null && leftday.trim().length() != 0) {
					result = result + ",剩余时间 ： " + leftday;
				}
				String orderID = (String) arg1.get("OrderId");
				if (orderID != null && orderID.trim().length() != 0) {
					result = result + ",OrderID ： " + orderID;
				}
				String paycode = (String) arg1.get("Paycode");
				if (paycode != null && paycode.trim().length() != 0) {
					result = result + ",Paycode:" + paycode;
				}
	        }
		System.out.println(result);
	    context.dismissProgressDialog();
	}

	@Override
	public void onUnsubscribeFinish(int code) {
		// Only reports the reason text and closes the dialog; nothing is revoked.
		String result="退订结果："+Purchase.getReason(code);
        System.out.println(result);
        context.dismissProgressDialog();
	}

}
