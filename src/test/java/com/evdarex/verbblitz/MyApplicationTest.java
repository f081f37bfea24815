/*
 * Robolectric tests check the verbs the application loads at start, the XML parsing behind them
 * and how form overrides are applied. The verb helper looks up a loaded conjugator by title, and
 * parse runs an XML string through MyApplication.parseVerbs. The assertions read form arrays by
 * person slot: slot 2 is the third person singular, slot 3 is "nous" and slot 5 is the third
 * person plural.
 */
package com.evdarex.verbblitz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.res.XmlResourceParser;
import android.util.Xml;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.xmlpull.v1.XmlPullParser;

import java.io.StringReader;
import java.lang.reflect.Proxy;
import java.util.ArrayList;

import conjugation.VerbConjugator;

@RunWith(RobolectricTestRunner.class)
public class MyApplicationTest {

    /**
     * Searches linearly by title and throws AssertionError with the missing title, so an absent
     * verb fails the test by name instead of returning null.
     */
    static VerbConjugator verb(MyApplication app, String title) {
        for (VerbConjugator verb : app.getVerbs()) {
            if (verb.title.equals(title)) return verb;
        }
        throw new AssertionError(title);
    }

    @Test
    public void startLoadsTheVerbsWithTheirForms() {
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        // The count of 13 is tied to the verb data loaded at start, and VerbListTest relies on the
        // same count.
        assertEquals(13, app.getVerbs().size());
        VerbConjugator aller = verb(app, "aller");
        assertEquals("vont", aller.presentForms()[5]);
        assertTrue(aller.conjugateAll(false).contains("je vais"));
        assertTrue(aller.toHtml().contains("suis allé(e)"));
        // For a reflexive verb, titled with an "_se" suffix, the form itself starts with the
        // reflexive pronoun, so slot 3 reads "nous amusons".
        VerbConjugator amuser = verb(app, "amuser_se");
        assertEquals("nous amusons", amuser.presentForms()[3]);
        VerbConjugator pleuvoir = verb(app, "pleuvoir");
        assertEquals("it", pleuvoir.englishPronouns[2]);
        // The English output of an impersonal verb starts with the "it" form, so the first entry
        // of conjugateAll(true) is "it rains".
        assertEquals("it rains", pleuvoir.conjugateAll(true).get(0));
        VerbConjugator vendre = verb(app, "vendre");
        // buildPerfectForms is given the avoir and être present rows; vendre takes avoir, so slot
        // 2 gives "a vendu".
        assertEquals("a vendu", vendre.buildPerfectForms(vendre.avoirPresent, vendre.etrePresent)[2]);
    }

    static ArrayList<VerbConjugator> parse(String xml) throws Exception {
        XmlPullParser pull = Xml.newPullParser();
        pull.setInput(new StringReader(xml));
        // parseVerbs expects an XmlResourceParser, but Xml.newPullParser returns a plain
        // XmlPullParser, so a dynamic proxy forwards each call to it by reflection.
        XmlResourceParser in = (XmlResourceParser) Proxy.newProxyInstance(MyApplicationTest.class.getClassLoader(),
                new Class<?>[]{XmlResourceParser.class}, (proxy, method, args) -> method.invoke(pull, args));
        ArrayList<VerbConjugator> verbs = new ArrayList<>();
        MyApplication.parseVerbs(verbs, in);
        return verbs;
    }

    @Test
    public void malformedDocumentGivesNoVerbs() throws Exception {
        // The second verb's infinitive is never closed. The expected result is an empty list, so
        // the first verb, though complete, is dropped as well.
        assertTrue(parse("<verbs><verb><infinitive>parler</infinitive></verb><verb><infinitive>x</verbs>").isEmpty());
    }

    @Test
    public void remainderAndPrepositionFollowEveryTense() throws Exception {
        // A "|" splits an infinitive from a remainder that must follow every tense: "penser| à"
        // gives "pensons à". For laver, the preposition text "tôt" follows the form.
        ArrayList<VerbConjugator> verbs = parse("<verbs><verb><infinitive>penser| à</infinitive><english_inf>think| about</english_inf></verb>"
                + "<verb><infinitive>laver</infinitive><english_inf>wash</english_inf><is_reflexive>true</is_reflexive><preposition>tôt</preposition></verb></verbs>");
        VerbConjugator penser = verbs.get(0);
        assertEquals("pensons à", penser.presentForms()[3]);
        assertEquals("pensais à", penser.imperfectForms()[0]);
        assertEquals("pensions à", penser.subjunctiveForms()[3]);
        assertEquals("pense à", penser.imperativeForms()[1]);
        VerbConjugator laver = verbs.get(1);
        assertEquals("se lavaient tôt", laver.imperfectForms()[5]);
        // In the imperative, the reflexive pronoun is hyphenated after the verb and " ..." follows
        // the preposition.
        assertEquals("lave-toi tôt ...", laver.imperativeForms()[1]);
    }

    @Test
    public void shortOverrideArraysFillTheirSlotsOnly() {
        // Robolectric builds a new application for each test, so these override fields do not
        // carry over into other tests.
        VerbConjugator parler = verb((MyApplication) RuntimeEnvironment.getApplication(), "parler");
        String[] first = {"p"};
        parler.presentOverrides = first;
        parler.imperfectOverrides = first;
        parler.futureOverrides = first;
        parler.conditionalOverrides = first;
        parler.subjunctiveOverrides = first;
        parler.imperativeOverrides = first;
        assertEquals("p", parler.presentForms()[0]);
        // A one-element override array replaces slot 0 only, and slot 1 keeps the generated form.
        assertEquals("parles", parler.presentForms()[1]);
        assertEquals("parlais", parler.imperfectForms()[1]);
        assertEquals("parleras", parler.futureForms()[1]);
        assertEquals("parlerais", parler.conditionalForms()[1]);
        assertEquals("parles", parler.subjunctiveForms()[1]);
        assertEquals("parle", parler.imperativeForms()[1]);
    }
}
