/*
 * Wraps the Bmob cloud SDK in one shared manager. init must run first with bmob_key set; each
 * request method then builds a BmobQuery and reports the asynchronous result through one of the
 * listener interfaces declared at the bottom. Config lookups filter by the APK channel from
 * MorenSDK and return the first matching row, and commitScore writes a player's score only when it
 * beats the stored one. Outcomes also go to AnalysisManager as events, with failures carrying
 * either the Bmob error code or a fixed message when the table has no matching row.
 */
package com.velrorio.j.sdk.bmob;

import android.content.Context;
import android.text.TextUtils;

import cn.bmob.v3.Bmob;
import cn.bmob.v3.BmobObject;
import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.FindListener;
import cn.bmob.v3.listener.QueryListener;
import cn.bmob.v3.listener.SaveListener;
import cn.bmob.v3.listener.UpdateListener;

import com.velrorio.j.sdk.MorenSDK;
import com.velrorio.j.sdk.analysis.youmeng.AnalysisManager;
import com.velrorio.j.sdk.bmob.bean.GameConfig;
import com.velrorio.j.sdk.bmob.bean.Ninja;
import com.velrorio.j.sdk.bmob.bean.Rank;
import com.velrorio.j.sdk.tools.CommonTools;

import java.util.HashMap;
import java.util.List;

public class BmobDataManager {
	/**
	 * Created lazily by getInstance; destroyInstance clears it, so the next call builds a new
	 * object whose mContext stays unset until init runs again.
	 */
	private static BmobDataManager instance = null;
	private Context mContext;
	/**
	 * Must be assigned before init, because Bmob.initialize reads it there; an empty value only
	 * shows a tip, and initialization still goes ahead with it.
	 */
	public static String bmob_key = "";


	public static BmobDataManager getInstance() {
		if (instance == null) {
			instance = new BmobDataManager();
		}
		return instance;
	}
	
	public static void destroyInstance(){
		instance = null;
	}
	
	public void init(Context context) {
		mContext = context;
		if(TextUtils.isEmpty(bmob_key)){
			CommonTools.showTips("Bmobkey为空,请检查配置");
		}
		Bmob.initialize(mContext, bmob_key);
	}

	
	/**
	 * Looks up the Ninja row whose channel column equals this build's APK channel and passes the
	 * first row on success, while a query error or an empty result calls onDataFailed and logs
	 * event 10003.
	 */
	public void requestData(final RequestDataListener listener){
		CommonTools.LogError("requestData before channel = " + MorenSDK.getInstance().getAPKChannel() + ",appVersion = " + CommonTools.getVersionCode());
		BmobQuery<Ninja> bmobQuery = new BmobQuery<Ninja>();  
		bmobQuery.addWhereEqualTo("channel", MorenSDK.getInstance().getAPKChannel());
		bmobQuery.findObjects(new FindListener<Ninja>() {
			@Override  
			public void done(List<Ninja> cfgList, BmobException e) {  
		        if(e== null){  
		        	if(cfgList != null && cfgList.size() > 0){
		        		Ninja config = cfgList.get(0);
		        		if(config != null){
							listener.onDataSucceed(config);
							AnalysisManager.getInstance().onEvent("10002");
						}
		        	}
		        	else{
		        		listener.onDataFailed();
		        		// A successful query with no rows has no Bmob error code, so a fixed text
		        		// is logged as the code instead.
		        		HashMap<String, String> value = new HashMap<>();
		        		value.put("code", "bmob表上查询不到对应数据");
		        		AnalysisManager.getInstance().onEvent("10003", value);
		        	}
		        }  
		        else{  
					CommonTools.LogError("requestData onError  = " + e.toString());
		        	listener.onDataFailed();
					HashMap<String, String> value = new HashMap<>();
					value.put("code",""+e.getErrorCode());
					AnalysisManager.getInstance().onEvent("10003", value);
		        }  
		    }  
		});  
	}
	
	
	public void requestRankList(final RankListListDataListener listener){
		BmobQuery<Rank> bmobQuery = new BmobQuery<Rank>();  
		// A leading minus sorts descending, so with the limit of 10 the list holds the ten highest
		// scores, best first.
		bmobQuery.order("-score");
		bmobQuery.setLimit(10);  
		bmobQuery.findObjects(new FindListener<Rank>() {
			@Override  
			public void done(List<Rank> scoreList, BmobException e) {  
		        if(e== null){  
		        	// Unlike the config lookups, an empty list still counts as success here; only
		        	// a null list fails.
		        	if(scoreList != null){
						listener.onDataSucceed(scoreList);
						AnalysisManager.getInstance().onEvent("10002");
		        	}
		        	else{
		        		listener.onDataFailed();
		        		HashMap<String, String> value = new HashMap<>();
		        		value.put("code", "bmob表上查询不到对应数据");
		        		AnalysisManager.getInstance().onEvent("10003", value);
		        	}
		        }
		        else{  
					CommonTools.LogError("requestRankList onError  = " + e.toString());
		        	listener.onDataFailed();
					HashMap<String, String> value = new HashMap<>();
					value.put("code",""+e.getErrorCode());
					AnalysisManager.getInstance().onEvent("10003", value);
		        }  
		    }  
		});  
	}
	
	/**
	 * Same flow as requestData but on the GameConfig table, so the listener receives a GameConfig
	 * through its BmobObject parameter.
	 */
	public void requestGameConfig(final RequestDataListener listener){
		BmobQuery<GameConfig> bmobQuery = new BmobQuery<GameConfig>();
		bmobQuery.addWhereEqualTo("channel", MorenSDK.getInstance().getAPKChannel());
		bmobQuery.findObjects(new FindListener<GameConfig>() {
			@Override
			public void done(List<GameConfig> cfgList, BmobException e) {
				if(e== null){
					if(cfgList != null && cfgList.size() > 0){
						GameConfig config = cfgList.get(0);
						if(config != null){
							listener.onDataSucceed(config);
							AnalysisManager.getInstance().onEvent("10002");
						}
					}
					else{
						listener.onDataFailed();
						HashMap<String, String> value = new HashMap<>();
						value.put("code", "bmob表上查询不到对应数据");
						AnalysisManager.getInstance().onEvent("10003", value);
					}
				}
				else{
					CommonTools.LogError("requestGameConfig onError  = " + e.toString());
					listener.onDataFailed();
					HashMap<String, String> value = new HashMap<>();
					value.put("code",""+e.getErrorCode());
					AnalysisManager.getInstance().onEvent("10003", value);
				}
			}
		});
	}
	
	/**
	 * Looks up an existing Rank with the same playerid, then either updates the first match or
	 * saves curRank as a new row; results are only logged, and no callback reaches the caller.
	 */
	public void commitScore(final Rank curRank) {
		
		BmobQuery<Rank> bmobQuery = new BmobQuery<Rank>();
		bmobQuery.addWhereEqualTo("playerid", curRank.getPlayerid());
		bmobQuery.findObjects(new FindListener<Rank>() {
			@Override  
			public void done(List<Rank> scoreList, BmobException e) {  
		        if(e== null){  
					if(scoreList != null && scoreList.size() > 0){
						CommonTools.LogError("BmobQuery<Rank> exist");
						Rank tempRank = scoreList.get(0);
						// Only update the stored record when the new score is higher
						if(tempRank.getScore().intValue() >= curRank.getScore().intValue()){
							CommonTools.LogError("BmobQuery<Rank> exist and Score bigger, 无需上传更新");
							return;
						}
						// Writes curRank's fields onto the found row by its objectId, so that row
						// is overwritten rather than a new one added.
						curRank.update(tempRank.getObjectId(), new UpdateListener() {
							@Override
							public void done(BmobException e) {
								if(e==null){
									CommonTools.LogError("UpdateListener onSuccess");
								}else{
									CommonTools.LogError("UpdateListener onFailure  = " + e.toString());
								}
							}
						});
					}
					else{
						CommonTools.LogError("BmobQuery<Rank> not exist");
						curRank.save(new SaveListener() {
							@Override
							public void done(Object s, Object e) {

							}
							@Override
							public void done(Object s, BmobException e) {
								if(e==null){
									CommonTools.LogError("SaveListener onSuccess");
								}else{
									CommonTools.LogError("SaveListener onFailure  = " + e.toString());
								}
							}
						});
					}
		        }  
		        else{
					// A failed lookup skips both update and save, so the score is not submitted on
					// this call.
					CommonTools.LogError("SaveListener onError  = " + e.toString());
		        }  
		    }  
		});  
	}
	
	
	/**
	 * Asks the Bmob server for its time instead of reading the device clock, and unboxes it into
	 * the listener's long; on error only onDataFailed is called.
	 */
	public void getBmobServerTime(final RequesTimeListener listener){
		Bmob.getServerTime(new QueryListener<Long>() {
			@Override
			public void done(Long time, BmobException e) {
				if (e == null) {
					CommonTools.LogError("getBmobServerTime time  = " + time);
					listener.onDataSucceed(time);
				} else {
					listener.onDataFailed();
				}
			}
		});
	}
	
	
	/**
	 * bean is a Ninja from requestData or a GameConfig from requestGameConfig, so callers check or
	 * cast to the type they requested.
	 */
	public interface RequestDataListener{
		void onDataSucceed(BmobObject bean);
		void onDataFailed();
	}
	
	
	public interface RankListListDataListener{
		void onDataSucceed(List<Rank> rankList);
		void onDataFailed();
	}
	
	public interface RequesTimeListener{
		void onDataSucceed(long time);
		void onDataFailed();
	}
}
