/*
 * Pairs two untyped objects and offers unrelated operations, each of which casts primary and
 * secondary to the types it expects, so an instance only works with the methods matching what it
 * was built with; any other call fails with ClassCastException. The quiz methods read a
 * QuizSession and a VerbCatalog, and the action-mode methods bridge a DelegateImpl with a wrapped framework callback. Other
 * methods post typeface results to a Handler, play a sound through a replaceable MediaPlayer, drop
 * a key from an activity result registry, and collect emoji spans into a lazily created holder.
 */
package androidx.activity.result;

import compat.FontCallback;
import compat.RegistryHooks;
import compat.ViewAnimator;
import compat.ViewInsets;
import compat.Views;

import actionmode.ActionModeWrapper;
import actionmode.SupportActionMode;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.util.Log;
import android.view.ActionMode;
import android.view.Menu;
import android.view.ViewGroup;

import androidx.activity.h_2;
import androidx.emoji2.text.b0_2;
import androidx.emoji2.text.n_2;
import androidx.emoji2.text.p_2;
import androidx.emoji2.text.u_2;
import androidx.emoji2.text.x_2;
import androidx.emoji2.text.y_2;

import appcompat.AnimatorCallbacks;
import appcompat.DelegateImpl;

import async.CallbackRunnable;

import collection.SimpleMap;

import conjugation.PlaybackCompleteListener;
import conjugation.QuizSession;
import conjugation.VerbCatalog;
import conjugation.VerbConjugator;
import conjugation.VerbEntry;

import font.TypefaceResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.WeakHashMap;

import menu.MenuModel;
import menu.MenuWrapper;

import state.StateCallback;

/**
 * Holds two objects whose roles depend on the method in use.
 */

public final class c_2 implements p_2, StateCallback {
	/**
	 * Reassigned by playSound, which keeps the current MediaPlayer here; the other methods only
	 * read it.
	 */
	public Object primary;
	public Object secondary;

	public c_2(Object primary, Object secondary) {
		this.primary = primary;
		this.secondary = secondary;
	}

	/**
	 * Integer percentage of correct answers, truncated: 2 correct out of 3 gives 200 / 3 = 66. A
	 * total of zero returns 0 instead of dividing by zero.
	 */
	public int getPercent() {
    final QuizSession session = (QuizSession) primary;
    if (session.total == 0) {
    	return 0;
    }
    return session.correct * 100 / session.total;
}

    /**
     * True once position reaches the number of queued indices; an empty index list is done at
     * once. currentItem must only be called while this is false.
     */
    public boolean isDone() {
        final QuizSession session = (QuizSession) primary;
        return session.position >= session.indices.size();
    }

    /**
     * Tells the wrapped framework callback that the mode is destroyed, then tears down the
     * delegate's action-mode UI, clears its mode, requests insets and finally notifies the
     * delegate.
     */
    public void finishActionMode(SupportActionMode mode) {
        u_2 callbackWrapper = (u_2) secondary;
        ((ActionMode.Callback) callbackWrapper.a).onDestroyActionMode(callbackWrapper.b(mode));
        DelegateImpl delegate = (DelegateImpl) primary;
        // Removes the queued popup-show runnable so it cannot run after the mode has ended.
        if (delegate.actionModePopup != null) {
            delegate.window.getDecorView().removeCallbacks(delegate.showPopupRunnable);
        }
        if (delegate.actionModeView != null) {
            // Any running fade is cancelled before a new one starts, so two animators never drive
            // the same alpha.
            ViewAnimator previousAnimator = delegate.fadeAnimator;
            if (previousAnimator != null) {
                previousAnimator.cancel();
            }
            ViewAnimator fadeOut = Views.animate(delegate.actionModeView);
            fadeOut.alpha(0.0f);
            // Stored so a later call can cancel this fade before starting its own.
            delegate.fadeAnimator = fadeOut;
            fadeOut.setListener(new AnimatorCallbacks(2, this));
        }
        delegate.actionMode = null;
        ViewGroup viewGroup = delegate.subDecor;
        WeakHashMap animators = Views.animators;
        // Insets are re-requested on the sub-decor once the mode is gone.
        ViewInsets.requestApplyInsets(viewGroup);
        // Runs last, after actionMode is already null.
        delegate.onActionModeFinished();
    }

    @Override
    public Object d() {
    	return (b0_2)secondary;
    }

    /**
     * Hands the framework callback a wrapped mode and a wrapped menu; menu wrappers are cached in
     * the wrapper's map keyed by the original menu, so repeated prepares of one menu reuse the
     * same MenuWrapper.
     */
    public boolean prepareActionMode(SupportActionMode mode, Menu menu) {
        ViewGroup viewGroup = ((DelegateImpl) primary).subDecor;
        WeakHashMap animators = Views.animators;
        ViewInsets.requestApplyInsets(viewGroup);
        u_2 callbackWrapper = (u_2) secondary;
        ActionMode.Callback callback = (ActionMode.Callback) callbackWrapper.a;
        ActionModeWrapper wrappedMode = callbackWrapper.b(mode);
        SimpleMap menus = (SimpleMap) callbackWrapper.d;
        Menu menu2 = (Menu) menus.getOrDefault(menu, null);
        if (menu2 == null) {
            // On a cache miss the menu must be a MenuModel, and the wrapper's b field serves as
            // the Context.
            menu2 = new MenuWrapper((Context) callbackWrapper.b, (MenuModel) menu);
            menus.put(menu, menu2);
        }
        return callback.onPrepareActionMode(wrappedMode, menu2);
    }

	/**
	 * A result of 0 posts the typeface to the callback through CallbackRunnable; any other value
	 * posts the result code through n_2. Both paths go through the handler, so the callback runs
	 * on that handler's thread, never inside this call.
	 */
	public void onTypefaceResult(TypefaceResult typefaceResult) {
	    Handler handler = (Handler) primary;
	    FontCallback callback = (FontCallback) secondary;
	    int result = typefaceResult.result;
	    if (result == 0) {
	        Typeface typeface = typefaceResult.typeface;
	        handler.post(new CallbackRunnable(callback, 5, typeface));
	        return;
	    }
	    handler.post(new n_2(callback, result));
	}

			/**
			 * Releases any previous player before creating a new one, so at most one player is
			 * held; secondary must be a Context.
			 */
			public void playSound(int soundResId) {
		        if (primary != null) {
		            ((MediaPlayer)primary).release();
		            primary = null;
		        }
		        primary = MediaPlayer.create((Context)secondary, soundResId);
		        // If the player cannot be created, primary stays null and nothing plays.
		        if (primary == null) return;

		        MediaPlayer temp2 = (MediaPlayer)primary;
		        // The completion listener receives this pair, so it can reach the current player
		        // through primary.
		        temp2.setOnCompletionListener(new PlaybackCompleteListener(this));
		        temp2.start();
		    }


		    	/**
		    	 * Rebuilds the answer order for the current item: the catalog's forms are copied
		    	 * into a new list before shuffling, so the catalog's own list keeps its order.
		    	 * Previous answers are cleared and the session unlocked; this calls currentItem,
		    	 * so isDone must be false.
		    	 */
		    	public void shuffleQueue() {
				    final QuizSession session = (QuizSession)primary;
				    session.shuffled = new ArrayList<>(((VerbCatalog)secondary).formsFor(currentItem()));
				    Collections.shuffle(session.shuffled);
				    session.answered.clear();
				    session.locked = false;
				}

			public VerbEntry currentItem() {
		        // indices maps quiz position to catalog position: with indices [4, 1] and position
		        // 1 it returns verbs.get(1). Throws when position is past the end.
		        return (VerbEntry) ((VerbCatalog)secondary).verbs.get((Integer) ((QuizSession)primary).indices.get(((QuizSession)primary).position));
		    }

    /**
     * Removes every trace of a request key from the registry: its number mapping, its entry in e,
     * and any pending result in the map or the saved bundle, each of which is logged before
     * removal.
     */
    public void dropRequest() {
        final h_2 registry = (h_2) primary;
        final String key = (String) secondary;
        Bundle bundle = registry.g;
        HashMap hashMap = registry.f;
        // Keys present in d keep their number mapping; only other keys free their number from both
        // maps.
        if (!registry.d.contains(key)) {
            Integer num = (Integer) registry.b.remove(key);
            if (num != null) {
                registry.a.remove(num);
            }
        }
        registry.e.remove(key);
        if (hashMap.containsKey(key)) {
            Log.w("ActivityResultRegistry", "Dropping pending result for request " + key + ": " + hashMap.get(key));
            hashMap.remove(key);
        }
        if (bundle.containsKey(key)) {
            Log.w("ActivityResultRegistry", "Dropping pending result for request " + key + ": " + String.valueOf(bundle.getParcelable(key)));
            bundle.remove(key);
        }
        // The key's entry is removed from c, and the removal hook runs only when that entry was
        // non-null.
        if (registry.c.remove(key) == null) {
            return;
        }
        RegistryHooks.onCallbackRemoved();
    }

    @Override
    public boolean o(CharSequence charSequence, int start, int end, x_2 emoji) {
        if ((emoji.c & 4) > 0) {
            return true;
        }
        if ((b0_2)secondary == null) {
            secondary = new b0_2(charSequence instanceof Spannable ? (Spannable) charSequence : new SpannableString(charSequence));
        }
        ((androidx.emoji2.text.c_2)primary).getClass();
        ((b0_2)secondary).setSpan(new y_2(emoji), start, end, 33);
        return true;
    }

	/**
	 * Stores its arguments in the reverse order of the two-argument constructor: the first goes to
	 * secondary. The boolean is not stored.
	 */
	public c_2(Object secondary, Object primary, boolean trashWithSupport) {
		this.secondary = secondary;
		this.primary = primary;
	}

	/**
	 * Leaves both objects null.
	 */
	public c_2() {

	}

}
