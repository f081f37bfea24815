/*
 * Pairs two untyped objects and offers unrelated operations, each of which casts primary and
 * secondary to the types it expects, so an instance only works with the methods matching what it
 * was built with; any other call fails with ClassCastException. The quiz methods read a
 * QuizSession and a VerbCatalog, parseVerbs turns an XML resource into VerbConjugator entries in a
 * list, and the action-mode methods bridge a DelegateImpl with a wrapped framework callback. Other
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
     * Reads the verbs from the XML resource into the list; on any error the list is cleared.
     */
    public void parseVerbs() {
		    final ArrayList result = (ArrayList)primary;
                final XmlResourceParser in = (XmlResourceParser)secondary;
                // With no parser the list is left untouched.
                if (in == null) {
                    return;
                }

                // Collects text since the most recent start tag; each start tag resets it, so an
                // element's value is only the text after its last child opens.
                final StringBuilder textBuf = new StringBuilder();
                VerbConjugator current = null;
                // Zero-based position of each verb in document order: the first verb gets 0, the
                // second 1.
                int ordinal = 0;

                String[] pendingSForms = null; // waiting to be attached to current
                int matchedSType = 9;          // tense of the open form group, 9 when none

                try {
                    // Reading starts at whatever event the parser is currently on.
                    int event = in.getEventType();
                    while (event != XmlResourceParser.END_DOCUMENT) {
                        String tag = in.getName();

                        switch (event) {
                            case XmlResourceParser.START_TAG:
                                textBuf.setLength(0);
                                if ("verb".equalsIgnoreCase(tag)) {
                                    current = new VerbConjugator();
                                    current.index = ordinal++;
                                } else if (tag != null) {
                                    int formType;
                                    // Tense element names map to codes 1 to 8; every other name
                                    // gives 9, meaning no tense group.
                                    switch (tag.toLowerCase(Locale.ROOT)) {
                                        case "ind_pres": formType = 1; break;
                                        case "imp": formType = 2; break;
                                        case "fut": formType = 3; break;
                                        case "cond": formType = 4; break;
                                        case "sub_pres": formType = 6; break;
                                        case "sub_imp": formType = 7; break;
                                        case "imperative": formType = 8; break;
                                        case "pasthist": formType = 5; break;
                                        default: formType = 9; break;
                                    }
                                    if (formType != 9) {
                                        // Each tense element opens a fresh six-slot array,
                                        // dropping any forms not yet attached.
                                        pendingSForms = new String[6];
                                        matchedSType = formType;
                                    }
                                }
                                break;

                            case XmlResourceParser.TEXT:
                                textBuf.append(in.getText());
                                break;

                            case XmlResourceParser.END_TAG:
                                // End tags outside a verb element are ignored.
                                if (current != null) {
                                    String val = textBuf.toString().trim();
                                    switch (tag.toLowerCase(Locale.ROOT)) {
                                        case "infinitive":
                                            current.infinitive = val;
                                            break;
                                        case "english_inf":
                                            current.verbPhrase = val;
                                            break;
                                        case "english_inf_extra":
                                            current.prefix = val;
                                            break;
                                        case "preposition":
                                            current.preposition = val != null ? val : "";
                                            break;
                                        case "is_reflexive":
                                            // is_reflexive lands in elision, which later decides
                                            // the "_se" title suffix, while perfect_etre lands in
                                            // pronominal.
                                            current.elision = Boolean.parseBoolean(val);
                                            break;
                                        case "perfect_etre":
                                            current.pronominal = Boolean.parseBoolean(val);
                                            break;
                                        case "past_participle":
                                            current.participleStem = val;
                                            break;
                                        case "english_past_participle":
                                            current.perfectParticiple = val;
                                            break;
                                        case "english_simple_past":
                                            current.pastParticiple = val;
                                            break;
                                        case "sps":
                                            // The six person elements fill fixed slots: fps 0, sps
                                            // 1, tps 2, fpp 3, spp 4, tpp 5; outside an open tense
                                            // group they are ignored.
                                            if (pendingSForms != null) {
                                                pendingSForms[1] = val;
                                            }
                                            break;
                                        case "spp":
                                            if (pendingSForms != null) {
                                                pendingSForms[4] = val;
                                            }
                                            break;
                                        case "tps":
                                            if (pendingSForms != null) {
                                                pendingSForms[2] = val;
                                            }
                                            break;
                                        case "tpp":
                                            if (pendingSForms != null) {
                                                pendingSForms[5] = val;
                                            }
                                            break;
                                        case "fps":
                                            if (pendingSForms != null) {
                                                pendingSForms[0] = val;
                                            }
                                            break;
                                        case "fpp":
                                            if (pendingSForms != null) {
                                                pendingSForms[3] = val;
                                            }
                                            break;
                                        case "tags":
                                        	if(val!=null && !val.trim().isEmpty()) {
												Arrays.asList(val.split("\\s*,\\s*"));
											}
                                            break;
                                        case "no_imperative":
                                            current.defective = Boolean.parseBoolean(val);
                                            break;
                     					case "impersonal":
                                            current.impersonal =  Boolean.parseBoolean(val);
                                            // An impersonal verb gets "it" as the English pronoun
                                            // in slot 2.
                                            if (current.impersonal == true) {
                                                current.englishPronouns[2] = "it";
                                                Log.d("setImpersonal", "impersonal true! "  + current.infinitive);
                                            }
                                            break;
                                        case "notes":
                                            current.notes = val;
                                            break;
                                        case "verb":
                                            // Title is the infinitive, or an empty string without
                                            // one, plus "_se" when elision is set; "laver" marked
                                            // reflexive becomes "laver_se". A verb is only added
                                            // when its end tag is reached.
                                            current.title = (current.infinitive != null ? current.infinitive : "");
                                            if (current.elision) {
                                                current.title += "_se";
                                            }
                                            result.add(current);
                                            current = null;
                                            // All per-verb state is reset so the next verb starts
                                            // clean.
                                            pendingSForms = null;
                                            matchedSType = 9;
                                            break;
                                        case "ind_pres":
                                        case "imp":
                                        case "fut":
                                        case "cond":
                                        case "sub_pres":
                                        case "sub_imp":
                                        case "pasthist":
                                        case "imperative":
                                            // attach the queued forms to the tense that just closed
                                            if (pendingSForms != null) {
                                                // The queued forms go to the field picked by w_2.c
                                                // for the tense code; any result outside the six
                                                // listed cases leaves them unattached, and they are
                                                // dropped just below.
                                                switch (androidx.fragment.app.w_2.c(matchedSType)) {
                                                    case 0: current.presentOverrides = pendingSForms; break;
                                                    case 1: current.imperfectOverrides = pendingSForms; break;
                                                    case 2: current.futureOverrides = pendingSForms; break;
                                                    case 3: current.conditionalOverrides = pendingSForms; break;
                                                    case 5: current.subjunctiveOverrides = pendingSForms; break;
                                                    case 7: current.imperativeOverrides = pendingSForms; break;
                                                }
                                            }
                                            pendingSForms = null;
                                            matchedSType = 9;
                                            break;
                                    }
                                }
                                break;
                        }
                        // Advancing can throw; that is handled by the catch below.
                        event = in.next();
                    }
                    Log.d("ParseVerbs", "parser finished with " + result.size() + " verbs");
                } catch (Exception ex) {
                    // Clearing also drops verbs added before the failure, so callers get either
                    // every verb or none.
                    result.clear();
                    Log.e("ParseVerbs", "Error parsing French verbs.", ex);
                }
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
        // The removal hook runs only when c holds a non-null entry for the key; that entry itself
        // stays in c.
        if (registry.c.get(key) == null) {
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
