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

    static VerbConjugator verb(MyApplication app, String title) {
        for (VerbConjugator verb : app.getVerbs()) {
            if (verb.title.equals(title)) return verb;
        }
        throw new AssertionError(title);
    }

    @Test
    public void startLoadsTheVerbsWithTheirForms() {
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        assertEquals(13, app.getVerbs().size());
        VerbConjugator aller = verb(app, "aller");
        assertEquals("vont", aller.presentForms()[5]);
        assertTrue(aller.conjugateAll(false).contains("je vais"));
        assertTrue(aller.toHtml().contains("suis allé(e)"));
        VerbConjugator amuser = verb(app, "amuser_se");
        assertEquals("nous amusons", amuser.presentForms()[3]);
        VerbConjugator pleuvoir = verb(app, "pleuvoir");
        assertEquals("it", pleuvoir.englishPronouns[2]);
        assertEquals("it rains", pleuvoir.conjugateAll(true).get(0));
        VerbConjugator vendre = verb(app, "vendre");
        assertEquals("a vendu", vendre.buildPerfectForms(vendre.avoirPresent, vendre.etrePresent)[2]);
    }

    @Test
    public void malformedDocumentGivesNoVerbs() throws Exception {
        XmlPullParser pull = Xml.newPullParser();
        pull.setInput(new StringReader("<verbs><verb><infinitive>parler</infinitive></verb><verb><infinitive>x</verbs>"));
        XmlResourceParser in = (XmlResourceParser) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{XmlResourceParser.class}, (proxy, method, args) -> method.invoke(pull, args));
        ArrayList<VerbConjugator> verbs = new ArrayList<>();
        MyApplication.parseVerbs(verbs, in);
        assertTrue(verbs.isEmpty());
    }
}
