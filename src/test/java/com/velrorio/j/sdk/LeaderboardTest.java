/*
 * Robolectric tests for the leaderboard: the ten-best list from Bmob, one row per player kept at
 * its highest score, the name dialog's input checks, and the new score merged into the shown rank
 * list.
 */
package com.velrorio.j.sdk;

import static com.velrorio.j.sdk.SdkTestSupport.*;
import static org.junit.Assert.*;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.FindListener;

import com.velrorio.j.sdk.bmob.bean.Rank;
import com.velrorio.j.sdk.rank.CommitUserNameDialog;
import com.velrorio.j.sdk.rank.MorenRankDialog;
import com.velrorio.j.sdk.tools.CommonTools;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LeaderboardTest {

	@Before
	public void setUp() {
		newProcess();
		freshBmob();
	}

	/**
	 * Every row shares one game id and gets the name name-<player>.
	 */
	private static Rank rank(String player, int score) {
		Rank rank = new Rank();
		rank.setPlayerid(player);
		rank.setPlayername("name-" + player);
		rank.setGameid("moren_demo_game");
		rank.setScore(score);
		return rank;
	}

	/**
	 * Queries all stored Rank rows; idle(0) lets the callback run before the list is returned.
	 */
	private static List<Rank> storedRanks() {
		final List<Rank> found = new ArrayList<>();
		new BmobQuery<Rank>().findObjects(new FindListener<Rank>() {
			@Override
			public void done(List<Rank> list, BmobException e) {
				found.addAll(list);
			}
		});
		idle(0);
		return found;
	}

	/**
	 * Finds a view by its resource name, the same way the SDK dialogs do.
	 */
	private static View byName(View root, String name) {
		return root.findViewById(CommonTools.getResourceID(name, "id"));
	}

	@Test
	public void rankListIsTheTenBestScores() {
		for (int i = 1; i <= 12; i++) {
			save(rank("p" + i, i * 10));
		}
		startSdk();
		MorenSDK.getInstance().requestRankList();
		idle(0);
		List<Rank> ranks = MorenSDK.getInstance().getRankList();
		// Scores run from 10 to 120, and the list keeps the ten highest in descending order, from
		// 120 at index 0 to 30 at index 9.
		assertEquals(10, ranks.size());
		assertEquals(120, ranks.get(0).getScore().intValue());
		assertEquals(30, ranks.get(9).getScore().intValue());
	}

	@Test
	public void commitScoreKeepsOneRowRaisedOnlyByAHigherScore() {
		startSdk();
		MorenSDK.getInstance().commitScore(rank("me", 50));
		idle(0);
		// A lower score for the same player leaves the stored 50, a higher one replaces it, and
		// the player never gets a second row.
		MorenSDK.getInstance().commitScore(rank("me", 40));
		idle(0);
		assertEquals(1, storedRanks().size());
		assertEquals(50, storedRanks().get(0).getScore().intValue());
		MorenSDK.getInstance().commitScore(rank("me", 70));
		idle(0);
		assertEquals(1, storedRanks().size());
		assertEquals(70, storedRanks().get(0).getScore().intValue());
	}

	@Test
	public void nameDialogRefusesEmptyAndLongNamesThenCommitsAndShowsTheRank() {
		startSdk();
		final int[] leftClicks = {0};
		// Score 80 with both button texts; the right listener is null.
		MorenSDK.getInstance().showRankViewWithCommitName(80, "再来一次", v -> leftClicks[0]++, "双倍金币", null);
		CommitUserNameDialog nameDialog = (CommitUserNameDialog) ShadowDialog.getLatestDialog();
		View commit = byName(nameDialog.getWindow().getDecorView(), "moren_commit_name_btn");
		// The commit button's tag is the name field, as CommitUserNameDialog sets it.
		EditText name = (EditText) commit.getTag();
		commit.performClick();
		assertEquals("输入用户名不能为空", ShadowToast.getTextOfLatestToast());
		// Eleven characters is too long, so the dialog stays open.
		name.setText("ABCDEFGHIJK");
		commit.performClick();
		assertEquals("输入用户名太长", ShadowToast.getTextOfLatestToast());
		assertTrue(nameDialog.isShowing());
		name.setText("Tom");
		// A valid name closes the dialog, saves the name, stores the score and opens the rank
		// dialog with the given texts.
		commit.performClick();
		idle(0);
		assertFalse(nameDialog.isShowing());
		assertEquals("Tom", CommonTools.getUsername());
		assertEquals(80, storedRanks().get(0).getScore().intValue());
		MorenRankDialog rankDialog = MorenSDK.getInstance().getRankDialog();
		assertTrue(rankDialog.isShowing());
		Button left = (Button) byName(rankDialog.getWindow().getDecorView(), "moren_rank_left_btn");
		assertEquals("再来一次", left.getText().toString());
		assertEquals("双倍金币", ((Button) byName(rankDialog.getWindow().getDecorView(), "moren_rank_right_btn")).getText().toString());
		left.performClick();
		assertEquals(1, leftClicks[0]);
	}

	@Test
	public void savedNameGoesStraightToTheMergedSortedRankDialog() {
		for (int i = 1; i <= 10; i++) {
			save(rank("p" + i, i * 10));
		}
		startSdk();
		CommonTools.saveUsername("Tom");
		// init runs again after the name is saved, so the score goes straight to the rank dialog
		// without the name dialog.
		MorenSDK.getInstance().init(app());
		MorenSDK.getInstance().requestRankList();
		idle(0);
		MorenSDK.getInstance().showRankViewWithCommitName(55, "再来一次", null, "双倍金币", null);
		MorenRankDialog rankDialog = (MorenRankDialog) ShadowDialog.getLatestDialog();
		ListView list = (ListView) byName(rankDialog.getWindow().getDecorView(), "moren_rank_listview");
		assertEquals(10, list.getAdapter().getCount());
		// The ten stored scores from 10 to 100 plus the new 55 make eleven; the shown list keeps
		// the best ten, so 10 drops and 55 sits at index 5.
		int[] expected = {100, 90, 80, 70, 60, 55, 50, 40, 30, 20};
		for (int i = 0; i < expected.length; i++) {
			View row = list.getAdapter().getView(i, null, list);
			assertEquals(String.valueOf(expected[i]), ((TextView) byName(row, "moren_rank_item_score")).getText().toString());
			ImageView icon = (ImageView) byName(row, "moren_rank_item_rank_icon");
			// Only the top three rows show a rank icon with a background image; the other rows
			// hide the icon but keep its space.
			assertEquals(i < 3 ? View.VISIBLE : View.INVISIBLE, icon.getVisibility());
			assertEquals(i < 3, icon.getBackground() != null);
		}
		// The player's own row, at index 5, shows the saved name.
		assertEquals("Tom", ((TextView) byName(list.getAdapter().getView(5, null, list), "moren_rank_item_name")).getText().toString());
	}
}
