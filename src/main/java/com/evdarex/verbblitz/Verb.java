/*
 * Models one French verb for a conjugation game. Each tense getter returns six forms in the person
 * order of pronouns (je, tu, il, nous, vous, ils). A getter takes a stored override where that
 * array slot is non-null, and otherwise derives a regular form from the infinitive's last two
 * letters. The imperfect and both subjunctives are built from getPresentTense output, so a present
 * override changes them too. getHTMLTable renders every tense as a reference page, while
 * createAllPossibleSentences joins pronouns to the forms and keeps only the tenses enabled through
 * setTenseFlags. Every getter needs infinitive set, non-null and at least two characters long.
 */
package com.evdarex.verbblitz;

import android.util.Log;

import java.util.ArrayList;
import java.util.Locale;

public class Verb{

	/**
	 * Used as the title of the page built by getHTMLTable.
	 */
	public String key;
	public String infinitive;
	public String presentParticiple;
	/**
	 * When null, the perfect and pluperfect getters add é, u or i to the infinitive minus its last
	 * two letters, so parler gives parlé, vendre gives vendu and finir gives fini.
	 */
	public String pastParticiple; //null means it is derived from the infinitive
	public String pastRoot;
	/**
	 * The present array and the imperfect, conditional, future, subjunctive and imperative arrays
	 * below are per-person overrides indexed 0 to 5 like pronouns. A getter uses a slot only when
	 * the array is non-null, long enough and the slot itself is non-null. So {null, null, "fait"}
	 * overrides il alone and leaves the other persons regular.
	 */
	public String[] present;
	public String[] imperfect;
	public String[] conditional;
	public String[] future;
	public String[] pastHistoric;
	public String[] presentSubjunctive;
	public String[] imperfectSubjunctive;
	public String[] imperative;
	private String pastStem;
	private String pastStemPlural;
	private String presentSingularStem;

	public String englishInfinitive;
	public String englishSimplePast;
	public String englishPastParticiple;

	/**
	 * Static, so one array is shared by all Verb instances; setImpersonal writes slot 2, and that
	 * value then shows in every verb's tables and sentences.
	 */
	public static String[] pronouns = { "je", "tu", "il/elle/on", "nous", "vous", "ils/elles" };
	public static Locale locale = new Locale("fr", "FR");
	/**
	 * Held per instance, unlike pronouns; setImpersonal replaces slot 2 with "it" for this verb
	 * only.
	 */
	public String[] pronounsEnglish = { "I", "you (sng.)", "he/she/one", "we", "you (pl.)", "they" };

	/**
	 * Present of avoir by person, used as the perfect auxiliary unless perfectWithEtre is true, in
	 * which case the être row below is used.
	 */
	private String[] auxPerfect = { "ai", "as", "a", "avons", "avez", "ont" };
	private String[] auxPerfectEtre = { "suis", "es", "est", "sommes", "êtes", "sont" };
	/**
	 * Imperfect of avoir and être, the pluperfect auxiliaries, chosen by perfectWithEtre in the
	 * same way.
	 */
	private String[] auxPluperfect = { "avais", "avais", "avait", "avions", "aviez", "avaient" };
	private String[] auxPluperfectEtre = { "étais", "étais", "était", "étions", "étiez", "étaient" };

	public String englishInfinitiveExtra = "";

	/**
	 * When true, perfect and pluperfect forms use être and get an agreement suffix: "(e)" for the
	 * three singular persons and "(e)s" for the three plural ones.
	 */
	private Boolean perfectWithEtre = false;
	/**
	 * When true, createAllPossibleSentences keeps only the third-person singular form, without a
	 * pronoun, and setTenseFlags switches on extra tenses.
	 */
	public Boolean impersonal = false;
	public Boolean isLearnt = false;
	public int confidenceLevel = 0;
	public int position;
	public int fails = 0;
	public String notes;
	
	//what tenses to include in game...
	public Boolean gameTenseIncludePresent = true;
	/**
	 * Read by createAllPossibleSentences to pick which tenses go into the game lists;
	 * setTenseFlags replaces all seven at once. These are Boolean objects, so a null flag throws
	 * NullPointerException when unboxed by an if condition or an == true test.
	 */
	public Boolean gameTenseIncludeImperfect = true;
	public Boolean gameTenseIncludeFuture = true;
	public Boolean gameTenseIncludeConditional = true;
	public Boolean gameTenseIncludePerfect = false;
	public Boolean gameTenseIncludePluperfect = false;
	public Boolean gameTenseIncludeSubjunctivePresent = false;
	
	/**
	 * Creates an empty verb whose fields are filled afterwards through the public fields or
	 * setters; until setTenseFlags runs, present, imperfect, future and conditional are the
	 * enabled tenses.
	 */
	public Verb(){
	}
	
	/**
	 * Replaces all seven flags, then applies two fallbacks in order. An all-false call ends with
	 * present switched on. For an impersonal verb, or for pleuvoir or falloir matched by
	 * infinitive, present, perfect, imperfect and future are switched on in that order, and each
	 * is set only while fewer than four flags are on, recounting after every step. Example: with
	 * only conditional passed, present makes two, perfect three, imperfect four, and future stays
	 * off.
	 */
	public void setTenseFlags(Boolean tp, Boolean ti, Boolean tf, Boolean tco, Boolean tpe, Boolean tpl, Boolean tss){
		gameTenseIncludePresent = tp;
		gameTenseIncludeImperfect = ti;
		gameTenseIncludeFuture = tf;
		gameTenseIncludeConditional = tco;
		gameTenseIncludePerfect = tpe;
		gameTenseIncludePluperfect = tpl;
		gameTenseIncludeSubjunctivePresent = tss;
		//if it's empty, include present
		if (this.howManyTensesFlagged() == 0) gameTenseIncludePresent = true;
		//impersonal verbs get tenses switched on until at least four are flagged
		if (impersonal == true || "pleuvoir".equals(this.infinitive) || "falloir".equals(this.infinitive)){
			if (howManyTensesFlagged() < 4) gameTenseIncludePresent = true;
			if (howManyTensesFlagged() < 4) gameTenseIncludePerfect = true;
			if (howManyTensesFlagged() < 4) gameTenseIncludeImperfect = true;
			if (howManyTensesFlagged() < 4) gameTenseIncludeFuture = true;
		}
		Log.d("Verb",this.getInfinitive()+" tenses flagged: "+this.howManyTensesFlagged());
	}
	/**
	 * Counts the flags that are true; any null flag throws on unboxing here.
	 */
	private int howManyTensesFlagged(){
		int result = 0;
		if (gameTenseIncludePresent == true) result ++;
		if (gameTenseIncludeImperfect == true) result ++;
		if (gameTenseIncludeFuture == true) result ++;
		if (gameTenseIncludeConditional == true) result ++;
		if (gameTenseIncludePerfect == true) result ++;
		if (gameTenseIncludePluperfect == true) result ++;
		if (gameTenseIncludeSubjunctivePresent == true) result ++;
		return result;
	}
	
	/**
	 * Builds each slot from the present form of the same person, so present overrides flow
	 * through. Without an imperative override, only tu, nous and vous are filled and the other
	 * slots stay "", which getHTMLTable hides by requiring a length above one. An override slot is
	 * used as is for any person. Example: parler gives parle, parlons, parlez, while finir gives
	 * finis, finissons, finissez.
	 */
	public String[] getImperativeTense(){
		int[] numbers = { 1,3,4 };
		String[] retranslation = { "","","","","","" };
		String[] base = this.getPresentTense();
		Boolean b;
		for (int n = 0; n < base.length; n++){
			b = false;
			Log.e("VerbImperative", ":"+imperative);
			if (imperative != null){
				if (imperative.length > n && imperative[n] != null){
					b = true;
					retranslation[n] = imperative[n];
				}
			}
			if (!b){
				VerbGroup group = VerbGroup.ER; //assume -er by default
				// Chooses the group from the last two letters; any other ending is treated as -er.
				switch (infinitive.substring(infinitive.length() -2)){
					case "er": group = VerbGroup.ER; break;
					case "re": group = VerbGroup.RE; break;
					case "ir": group = VerbGroup.IR; break;
					default: group = VerbGroup.ER;
				}
				
				String start;
				start = base[n];
				
				switch(group){
					case ER: 
						// Only the tu slot (index 1) of an -er verb is trimmed, so "parles"
						// becomes "parle"; -re and -ir forms stay as in the present.
						if (n == 1) start = start.substring(0,start.length()-1);
						break;
				}
				//only tu, nous and vous have imperative forms
				for (int c : numbers){
					if (n == c){
						retranslation[n] = start;
					}
				}
			}
		}
		return retranslation;
	}
	
	/**
	 * A slot without an override is the infinitive minus its last two letters plus the group's
	 * ending. For example, finir gives fin + issons = finissons, and vendre gives vend + s =
	 * vends. For -er stems ending in g or c, only the nous form is respelled, giving mangeons and
	 * commençons.
	 */
	public String[] getPresentTense(){
		String er[] = { "e","es","e","ons","ez","ent" };
		String re[] = { "s","s","","ons","ez","ent" };
		String ir[] = { "is","is","it","issons","issez","issent" };
		String[] retranslation = { "","","","","","" };
		String start;

		start = infinitive.substring(0,infinitive.length()-2);
		for (int n=0; n < retranslation.length; n++){
			Verb.VerbGroup group = VerbGroup.ER; //assume -er by default
			boolean b = false;

			if (present != null && present.length > n && present[n] != null){
				b=true;
				retranslation[n] = present[n];
			}
			if (!b){
				switch (infinitive.substring(infinitive.length() -2)) {
					case "er":
						group = VerbGroup.ER;
						break;
					case "re":
						group = VerbGroup.RE;
						break;
					case "ir":
						group = VerbGroup.IR;
						break;
					default:
						group = VerbGroup.ER;
				}
				
				// Reset for every person because the g and c steps below change start in place;
				// without this, the "mange" stem built for nous would carry into vous and give
				// "mangeez".
				start = infinitive.substring(0,infinitive.length()-2);
				String ending;
				switch (group){
					case ER:
						// Tested only for nous (index 3), so vous keeps the plain stem, as in
						// mangez and commencez.
						if (start.substring(start.length()-1).equalsIgnoreCase("g") && n == 3) start += "e";
						if (start.substring(start.length()-1).equalsIgnoreCase("c") && n == 3) start = start.substring(0,start.length()-1)+"ç";
						ending = er[n]; break;
					case RE: ending = re[n]; break;
					case IR: ending = ir[n]; break;
					default: ending = er[n];
						retranslation[n] = pronouns[n]+" "+start+ending;
						ending = "";
				}
				retranslation[n] = start+ending;
			}
		}
		return retranslation;
	}

	/**
	 * Appends the future endings to the whole infinitive, first dropping the final e of -re verbs:
	 * parler gives parlerai, finir gives finiront, and vendre gives vendr + ons = vendrons.
	 * Overrides are taken per slot.
	 */
	public String[] getFutureTense(){
		String ending[] = { "ai","as","a","ons","ez","ont" };
		String[] retranslation = { "","","","","","" };
		String base;
		base = infinitive;
		if (base.substring(base.length() - 2).equalsIgnoreCase("re")){
			base = base.substring(0,base.length()-1);
		}
		for (int n=0; n < retranslation.length; n++){

			Boolean b = false;
			if (future != null && future.length > n && future[n] != null){
				b=true;
				retranslation[n] = future[n];
			}
			if (!b){
				retranslation[n] = base + ending[n];
			}
		}
		return retranslation;

	}

	/**
	 * Has no override array. Each slot is the auxiliary, a space and one shared participle, such
	 * as "ai parlé". With perfectWithEtre and a participle of allé, it gives "suis allé(e)" and
	 * "sommes allé(e)s". The pronoun is joined later by createAllPossibleSentences or shown in its
	 * own column by getHTMLTable.
	 */
	public String[] getPerfectTense(){
		String[] retranslation = { "","","","","","" };
		String[] base;
		String newBase, start;
		VerbGroup group = VerbGroup.ER; //assume -er by default
		switch (infinitive.substring(infinitive.length() -2)){
			case "er": group = VerbGroup.ER; break;
			case "re": group = VerbGroup.RE; break;
			case "ir": group = VerbGroup.IR; break;
			default: group = VerbGroup.ER;
		}
		base = auxPerfect;
		if (pastParticiple != null){
			newBase = pastParticiple;
		}else{
			start = infinitive.substring(0,infinitive.length()-2);
			switch (group){
				case ER: newBase = start + "é"; break;
				case RE: newBase = start + "u"; break;
				case IR: newBase = start + "i"; break;
				default: newBase = "";
			}
		}
		if (perfectWithEtre){
			base = auxPerfectEtre;
		}
		for (int n=0; n < retranslation.length; n++){
			retranslation[n] = base[n]+" "+newBase;
			if (perfectWithEtre){
				if (n < 3){
					retranslation[n] += "(e)";
				}else{
					retranslation[n] += "(e)s";
				}
			}
			// For falloir and pleuvoir, every person except il and ils becomes "-------", and
			// falloir also blanks ils, so only slot 2 remains. getHTMLTable skips these rows
			// because they contain "---".
			if (infinitive.equalsIgnoreCase("falloir") || infinitive.equalsIgnoreCase("pleuvoir")){
				if (n == 2 || n == 5){
					if (infinitive.equalsIgnoreCase("falloir") && n == 5) retranslation[n] = "-------";
				}else{
					retranslation[n] = "-------";
				}
			}
		}
		return retranslation;

	}

	/**
	 * Mirrors getPerfectTense with the imperfect auxiliaries, giving "avais parlé" or "étais
	 * allé(e)". The participle rule and the falloir and pleuvoir blanking are repeated here, so a
	 * change to either must be made in both methods.
	 */
	public String[] getPluperfectTense(){
		String[] retranslation = { "","","","","","" };
		String[] base;
		String newBase, start;
		VerbGroup group = VerbGroup.ER; //assume -er by default
		switch (infinitive.substring(infinitive.length() -2)){
			case "er": group = VerbGroup.ER; break;
			case "re": group = VerbGroup.RE; break;
			case "ir": group = VerbGroup.IR; break;
			default: group = VerbGroup.ER;
		}
		base = auxPluperfect;
		if (pastParticiple != null){
			newBase = pastParticiple;
		}else{
			start = infinitive.substring(0,infinitive.length()-2);
			switch (group){
				case ER: newBase = start + "é"; break;
				case RE: newBase = start + "u"; break;
				case IR: newBase = start + "i"; break;
				default: newBase = "";
			}
		}
		if (perfectWithEtre){
			base = auxPluperfectEtre;
		}
		for (int n=0; n < retranslation.length; n++){
			retranslation[n] = base[n]+" "+newBase;
			if (perfectWithEtre){
				if (n < 3){
					retranslation[n] += "(e)";
				}else{
					retranslation[n] += "(e)s";
				}
			}
			if (infinitive.equalsIgnoreCase("falloir") || infinitive.equalsIgnoreCase("pleuvoir")){
				if (n == 2 || n == 5){
					if (infinitive.equalsIgnoreCase("falloir") && n == 5) retranslation[n] = "-------";
				}else{
					retranslation[n] = "-------";
				}
			}
		}
		return retranslation;

	}

	/**
	 * Starts from the nous present form (index 3), including any override, and cuts its last three
	 * characters, taken as "ons", to get the stem. For example, finissons gives finiss, then
	 * finissais and finissions. The three ending tables are identical, so the group only decides
	 * whether the -er spelling steps run.
	 */
	public String[] getImperfectTense(){
		String er[] = { "ais","ais","ait","ions","iez","aient" };
		String re[] = { "ais","ais","ait","ions","iez","aient" };
		String ir[] = { "ais","ais","ait","ions","iez","aient" };
		String[] retranslation = { "","","","","","" };		
		String base = this.getPresentTense()[3]; //get 'nous' tense
		String ending, start = base.substring(0,base.length()-3);
		for (int n=0; n < retranslation.length; n++){
			VerbGroup group = VerbGroup.ER; //assume -er by default
			Boolean b = false;
			if (imperfect != null && imperfect.length > n && imperfect[n] != null){
				b=true;
				retranslation[n] = imperfect[n];
			}
			if (!b){
				ending = "";
				base = "";
				switch (infinitive.substring(infinitive.length() -2)){
					case "er": group = VerbGroup.ER; break;
					case "re": group = VerbGroup.RE; break;
					case "ir": group = VerbGroup.IR; break;
					default: group = VerbGroup.ER;
				}
				switch (group){
					case ER: 
						base = start;
						if (base.substring(base.length()-1).equalsIgnoreCase("g") && n != 3 && n != 4) base += "e";
						if (base.substring(base.length()-1).equalsIgnoreCase("c") && n != 3 && n != 4) base = base.substring(0,base.length()-1)+"ç";
						ending = er[n]; break;
					case RE: ending = re[n]; base = start; break;
					case IR: ending = ir[n]; base = start; break;
				}
				//drop the 'e' kept after 'g' before -ions/-iez
				retranslation[n] = base + ending;
				// The stem "mange" + "ions" gives "mangeions", which becomes "mangions", and
				// "commenç" + "ions" becomes "commencions". The same applies to -iez.
				retranslation[n] = retranslation[n].replace("geions", "gions");
				retranslation[n] = retranslation[n].replace("geiez", "giez");
				retranslation[n] = retranslation[n].replace("çi", "ci");
			}
		}
		return retranslation;
	}


	/**
	 * Adds the imperfect endings to the whole infinitive, minus the final e of -re verbs: parler
	 * gives parlerais and vendre gives vendrions. Overrides are taken per slot.
	 */
	public String[] getConditionalTense(){
		String endings[] = { "ais","ais","ait","ions","iez","aient" }; //same as imperfect endings
		String[] retranslation = { "","","","","","" };
		String base = infinitive.substring(0,infinitive.length()-2);
		String ending, start;
		for (int n=0; n < retranslation.length; n++){
			Boolean b = false;
			if (conditional != null && conditional.length > n && conditional[n] != null){
				b=true;
				retranslation[n] = conditional[n];
			}if (!b){
				ending = "";
				start = infinitive;
				VerbGroup group = VerbGroup.ER; //assume -er by default
				switch (infinitive.substring(infinitive.length() -2)){
					case "er": group = VerbGroup.ER; break;
					// Drops the e of -re verbs so the stem matches the one getFutureTense uses.
					case "re": group = VerbGroup.RE; start = start.substring(0,start.length()-1); break;
					case "ir": group = VerbGroup.IR; break;
					default: group = VerbGroup.ER;
				}
				switch (group){
					case ER: 
						if (start.substring(start.length()-1).equalsIgnoreCase("g") && n != 3 && n != 4) start += "e";
						ending = endings[n]; break;
					case RE:
						ending = endings[n]; break;
					case IR: ending = endings[n]; break;
					default: start = "";
				}
				retranslation[n] = start + ending;
			}
		}
		return retranslation;
	}


	/**
	 * Cuts the last three characters, taken as "ent", from the ils present form and adds the
	 * subjunctive endings. For example, parlent gives parl, then parle and parlions, and finissent
	 * gives finisse. The local named infinitive holds this stem and hides the field inside this
	 * method.
	 */
	public String[] getPresentSubj(){
		String endings[] = { "e","es","e","ions","iez","ent" }; 
		String base = this.getPresentTense()[5]; //get 'ils' present-tense
		String infinitive = base.substring(0,base.length()-3);
		String[] retranslation = { "","","","","","" };
		for (int n=0; n < retranslation.length; n++){
			Boolean b = false;
			if (presentSubjunctive != null && presentSubjunctive.length > n && presentSubjunctive[n] != null){
				b=true;
				retranslation[n] = presentSubjunctive[n];
			}if (!b){
				retranslation[n] = infinitive + endings[n];
			}
		}
		return retranslation;
	}

	/**
	 * Builds from the ils present stem with the same endings as getPresentSubj. Overrides are read
	 * from the imperfectSubjunctive array.
	 */
	public String[] getImperfectSubj(){
		String endings[] = { "e","es","e","ions","iez","ent" };

		// Read from getPresentTense, not from the infinitive, so a present override for ils
		// changes this stem as well.
		String base = this.getPresentTense()[5]; //get 'ils' present-tense

		String infinitive = base.substring(0,base.length()-3);
		String[] retranslation = { "","","","","","" };
		for (int n=0; n < retranslation.length; n++){
			Boolean b = false;
			if (imperfectSubjunctive != null && imperfectSubjunctive.length > n && imperfectSubjunctive[n] != null){
				b=true;
				retranslation[n] = imperfectSubjunctive[n];
			}if (!b){
				retranslation[n] = infinitive + endings[n];
			}
		}
		return retranslation;
	}

	/**
	 * The three regular groups, picked from an infinitive's last two letters; each getter maps any
	 * other ending to ER.
	 */
	private enum VerbGroup {
		ER,
		RE,
		IR
	}
	
	/**
	 * Returns "j'" in place of je when the form starts with one of the listed vowels, so je before
	 * "ai parlé" gives "j'", and otherwise returns p unchanged. The == test holds when p is the
	 * literal taken from pronouns[0], since equal string literals share one instance. v must be
	 * non-empty, or substring throws.
	 */
	private String checkPronounForAbbreviation(String p, String v){
		String vowels = "aeuoiéèy";
		if (vowels.indexOf(v.substring(0,1)) >= 0 && p == "je") return "j'";
		return p;
	}
	/**
	 * Puts a space after the pronoun unless it ends in an apostrophe: "tu" and "parles" give "tu
	 * parles", while "je" and "aime" give "j'aime".
	 */
	private String joinPronounAndVerb(String pronoun, String verb){
		String preVerb = checkPronounForAbbreviation(pronoun,verb);
		if (preVerb.substring(preVerb.length()-1).equalsIgnoreCase("'")){
			preVerb += verb;
		}else{
			preVerb += " "+verb;
		}
		return preVerb;
	}
	
	public String transliterate(String s){
		return s;
	}
	
	/**
	 * Builds the whole page as one string: inline CSS, the infinitive and English gloss as
	 * headings, then a heading, gloss and table for each tense in a fixed order, and finally the
	 * notes. Each row pairs the pronoun, elided where needed, with the form wrapped in a link.
	 */
	public String getHTMLTable(){
		
		try{
			String output = "<html><head><title>Verb Table for "+key+"</title>";
			output+="<style>";
				output+="body { color: #000000; text-align: center; padding-bottom: 100px; }";
				output+="table { width: 100%; margin: 10px auto; }";
				output+="a { color: inherit; text-decoration: none; }";
				output+="h2 { font-style: italic; }";
				output+="h3 { width: 100%; border-bottom: 1px solid black; margin-bottom: 5px; }";
				output+="h4 { font-style: italic; }";
				output+="h4.gloss { color: #BBBBBB; margin-top: 0; }";
				output+="td { width: 50%; }";
				output+="td.pronoun { text-align: right; color: #999999; }";
				output+="td.pronounwide { text-align: right; width: 25%; color: #999999; }";
				output+="td.impersonal { width: 100%; text-align: center; font-weight: bold; }";
				output+="td.verb { font-weight: bold; }";
			output+="</style>";
			output+="</head>";
			output+="<body>";
			
			String link;
			String[] temp;
			
			link = "<a href=\"http://www.play.com/"+this.getInfinitive()+"\">"; 
			output+="<h1>"+link +this.getInfinitive()+"</a></h1>";
			output+="<h2>"+this.getEnglishInfinitive()+"</h2>";
	
			output+="<h3>Present Tense</h3>";
			output+="<h4 class=\"gloss\">"+this.getEnglishInfinitive()+"</h4>";
			temp = this.getPresentTense();
			output+="<table>";
			for (int i=0; i < temp.length; i ++){
				if (temp[i].indexOf("---") < 0){ //skip forms blanked out for impersonal verbs
					link = "<a href=\"http://www.play.com/"+checkPronounForAbbreviation(pronouns[i], temp[i])+" "+temp[i]+"\">"; 
					output+="<tr><td class=\"pronoun\">"+checkPronounForAbbreviation(pronouns[i], temp[i])+"</td>";
					output+="<td class=\"verb\">"+link+temp[i].toString()+"</a></td></tr>";
				}
			}
			output+="</table>";
			
			output+="<h3>Perfect Tense</h3>";
			output+="<h4 class=\"gloss\">have "+this.getEnglishPastParticiple()+"</h4>";
			temp = this.getPerfectTense();
			output+="<table>";
			for (int i=0; i < temp.length; i ++){
				if (temp[i].indexOf("---") < 0){
					link = "<a href=\"http://www.play.com/"+checkPronounForAbbreviation(pronouns[i], temp[i])+" "+temp[i]+"\">"; 
					output+="<tr><td class=\"pronoun\">"+checkPronounForAbbreviation(pronouns[i], temp[i])+"</td>";
					output+="<td class=\"verb\">"+link+temp[i].toString()+"</a></td></tr>";
				}
			}
			output+="</table>";
			
			output+="<h3>Pluperfect Tense</h3>";
			output+="<h4 class=\"gloss\">had "+this.getEnglishPastParticiple()+"</h4>";
			temp = this.getPluperfectTense();
			output+="<table>";
			for (int i=0; i < temp.length; i ++){
				if (temp[i].indexOf("---") < 0){
					link = "<a href=\"http://www.play.com/"+checkPronounForAbbreviation(pronouns[i], temp[i])+" "+temp[i]+"\">"; 
					output+="<tr><td class=\"pronoun\">"+checkPronounForAbbreviation(pronouns[i], temp[i])+"</td>";
					output+="<td class=\"verb\">"+link+temp[i].toString()+"</a></td></tr>";
				}
			}
			output+="</table>";
			
			output+="<h3>Imperfect Tense</h3>";
			output+="<h4 class=\"gloss\">"+this.getEnglishSimplePast()+"</h4>";
			temp = this.getImperfectTense();
			output+="<table>";
			for (int i=0; i < temp.length; i ++){
				if (temp[i].indexOf("---") < 0){
					link = "<a href=\"http://www.play.com/"+checkPronounForAbbreviation(pronouns[i], temp[i])+" "+temp[i]+"\">"; 
					output+="<tr><td class=\"pronoun\">"+checkPronounForAbbreviation(pronouns[i], temp[i])+"</td>";
					output+="<td class=\"verb\">"+link+temp[i].toString()+"</a></td></tr>";
				}
			}
			output+="</table>";
			
			output+="<h3>Future Tense</h3>";
			output+="<h4 class=\"gloss\">will "+this.getEnglishInfinitive()+"</h4>";
			temp = this.getFutureTense();
			output+="<table>";
			for (int i=0; i < temp.length; i ++){
				if (temp[i].indexOf("---") < 0){
					link = "<a href=\"http://www.play.com/"+checkPronounForAbbreviation(pronouns[i], temp[i])+" "+temp[i]+"\">"; 
					output+="<tr><td class=\"pronoun\">"+checkPronounForAbbreviation(pronouns[i], temp[i])+"</td>";
					output+="<td class=\"verb\">"+link+temp[i].toString()+"</a></td></tr>";
				}
			}
			output+="</table>";
			
			output+="<h3>Conditional Tense</h3>";
			output+="<h4 class=\"gloss\">would "+this.getEnglishInfinitive()+"</h4>";
			temp = this.getConditionalTense();
			output+="<table>";
			for (int i=0; i < temp.length; i ++){
				if (temp[i].indexOf("---") < 0){
					link = "<a href=\"http://www.play.com/"+checkPronounForAbbreviation(pronouns[i], temp[i])+" "+temp[i]+"\">"; 
					output+="<tr><td class=\"pronoun\">"+checkPronounForAbbreviation(pronouns[i], temp[i])+"</td>";
					output+="<td class=\"verb\">"+link+temp[i].toString()+"</a></td></tr>";
				}
			}
			output+="</table>";
			
			output+="<h3>Present Subjunctive</h3>";
			output+="<h4 class=\"gloss\">may "+this.getEnglishInfinitive()+"</h4>";
			temp = this.getPresentSubj(); 
			output+="<table>";
			for (int i=0; i < temp.length; i ++){
				if (temp[i].indexOf("---") < 0){
					link = "<a href=\"http://www.play.com/"+checkPronounForAbbreviation(pronouns[i], temp[i])+" "+temp[i]+"\">"; 
					output+="<tr><td class=\"pronoun\">"+checkPronounForAbbreviation(pronouns[i], temp[i])+"</td>";
					output+="<td class=\"verb\">"+link+temp[i].toString()+"</a></td></tr>";
				}
			}
			output+="</table>";
			
			output+="<h3>Imperative</h3>";
			output+="<h4 class=\"gloss\">"+this.getEnglishInfinitive()+"! / let's "+this.getEnglishInfinitive()+"</h4>";
			temp = this.getImperativeTense();
			output+="<table>";
			for (int i=0; i < temp.length; i ++){
				// Skips null slots and slots of length one or less, which drops the empty je, il
				// and ils slots that getImperativeTense leaves.
				if (temp[i] != null && temp[i].length() > 1){
					if (temp[i].indexOf("---") < 0){
						link = "<a href=\"http://www.play.com/"+temp[i]+"\">";
						output+="<tr><td class=\"pronoun\">"+"("+checkPronounForAbbreviation(pronouns[i], temp[i])+")"+"</td>";
						output+="<td class=\"verb\">"+link+temp[i].toString()+"!"+"</a></td></tr>";
					}
				}
			}
			output+="</table>";
			
			if (notes != null && notes.length() > 0){
				output+="<h4>Notes</h4>";
				// Inserted as is, so any markup in notes is rendered as HTML.
				output+="<p>"+notes+"</p>";
			}

			output+="</body>";
			output+="</html>";
			return output;
		}catch(Exception e){
			e.printStackTrace();
			String output = "<html><head></head><body><p>Error parsing verb table. Please go back and try again.</p></body></html>";
			return output;
		}
	}

	/* Builds the forms of every flagged tense, either in French or in English */
	public ArrayList<String> createAllPossibleSentences(Boolean useEnglish){
		//I want to make an array of all possibilities
		ArrayList forms = new ArrayList();
		ArrayList presentEnglish = new ArrayList();
		ArrayList imperfectForms = new ArrayList();
		ArrayList imperfectEnglish = new ArrayList();
		ArrayList perfectForms = new ArrayList();
		ArrayList perfectEnglish = new ArrayList();
		ArrayList pluperfectForms = new ArrayList();
		ArrayList pluperfectEnglish = new ArrayList();
		ArrayList conditionalForms = new ArrayList();
		ArrayList conditionalEnglish = new ArrayList();
		ArrayList futureForms = new ArrayList();
		ArrayList futureEnglish = new ArrayList();
		ArrayList subjForms = new ArrayList();
		ArrayList subjEnglish = new ArrayList();

		String[] temp = this.getPresentTense();
		ArrayList tempE;
		// The English list is read with the same person index as the French forms, so for a
		// personal verb it must hold at least six entries.
		tempE = English.createEnglishPresentTense(this.englishInfinitive, this.pronounsEnglish); 
		for (int i=0; i < temp.length; i ++){
			// Impersonal forms are added bare; all others go through joinPronounAndVerb, so je
			// becomes j' before a vowel.
			if (impersonal == false || (impersonal == true && i == 2)){
				// impersonal verbs only get the 3rd person
				if (impersonal){
					forms.add(temp[i]);			
				}else{
					forms.add(joinPronounAndVerb(pronouns[i], temp[i]));			
				}
				
				presentEnglish.add(tempE.get(i));
			}
		}
		
		temp = this.getImperfectTense(); 
		// The imperfect is glossed with the English past progressive, read by person index like
		// the present.
		tempE = English.createEnglishPastProgressive(this.englishInfinitive, this.pronounsEnglish);
		for (int i=0; i < temp.length; i ++){
			if (impersonal == false || (impersonal == true && i == 2)){
				if (impersonal){
					imperfectForms.add(temp[i]);
				}else{
					imperfectForms.add(joinPronounAndVerb(pronouns[i], temp[i]));			
				}
				imperfectEnglish.add(tempE.get(i));
			}
		}
		
//PERFECT
		temp = this.getPerfectTense(); 
		for (int i=0; i < temp.length; i ++){
			if (impersonal == false || (impersonal == true && i == 2)){
				if (impersonal){
					perfectForms.add(temp[i]);			
				}else{
					perfectForms.add(joinPronounAndVerb(pronouns[i], temp[i]));			
				}
				
				// Only the third-person singular takes "has"; every other person takes "have"
				// before the English past participle.
				String[] auxEng = {"have","have","has","have","have","have"};
				perfectEnglish.add(pronounsEnglish[i]+" "+auxEng[i]+" "+this.getEnglishPastParticiple());
			}
		}
		
//PLUPERFECT
		temp = this.getPluperfectTense(); 
		for (int i=0; i < temp.length; i ++){
			if (impersonal == false || (impersonal == true && i == 2)){
				if (impersonal){
					pluperfectForms.add(temp[i]);			
				}else{
					pluperfectForms.add(joinPronounAndVerb(pronouns[i], temp[i]));			
				}
				
				pluperfectEnglish.add(pronounsEnglish[i]+" had "+this.getEnglishPastParticiple());
					
			}
		}
		
//CONDITIONAL
		temp = this.getConditionalTense(); 
		for (int i=0; i < temp.length; i ++){
			if (impersonal == false || (impersonal == true && i == 2)){
				if (impersonal){
					conditionalForms.add(temp[i]);
				}else{
					conditionalForms.add(joinPronounAndVerb(pronouns[i], temp[i]));			
				}
				
				conditionalEnglish.add(pronounsEnglish[i]+" would "+this.getEnglishInfinitive());
			}
		}
		
//FUTURE
		temp = this.getFutureTense(); 
		for (int i=0; i < temp.length; i ++){
			if (impersonal == false || (impersonal == true && i == 2)){
				if (impersonal){
					futureForms.add(temp[i]);			
				}else{
					futureForms.add(joinPronounAndVerb(pronouns[i], temp[i]));			
				}
				
				futureEnglish.add(pronounsEnglish[i]+" will "+this.getEnglishInfinitive());
			}
		}
		
//PRESENT SUBJ
		temp = this.getPresentSubj(); 
		for (int i=0; i < temp.length; i ++){
			if (impersonal == false || (impersonal == true && i == 2)){
				if (impersonal){
					subjForms.add(temp[i]);
				}else{
					subjForms.add(joinPronounAndVerb(pronouns[i], temp[i]));			
				}
				
				subjEnglish.add(pronounsEnglish[i]+" may "+this.getEnglishInfinitive()); 
			}
		}
				
		ArrayList allPossibilities = new ArrayList();
		ArrayList allEnglish = new ArrayList();
		if (gameTenseIncludePresent){
			allPossibilities.addAll(forms);
			allEnglish.addAll(presentEnglish);
		}
		if (gameTenseIncludeImperfect){
			allPossibilities.addAll(imperfectForms);
			allEnglish.addAll(imperfectEnglish);
		}
		if (gameTenseIncludePerfect){
			allPossibilities.addAll(perfectForms);
			allEnglish.addAll(perfectEnglish);
		}
		if (gameTenseIncludePluperfect){
			allPossibilities.addAll(pluperfectForms);
			allEnglish.addAll(pluperfectEnglish);
		}
		if (gameTenseIncludeConditional){
			allPossibilities.addAll(conditionalForms);
			allEnglish.addAll(conditionalEnglish);
		}
		if (gameTenseIncludeFuture){
			allPossibilities.addAll(futureForms);
			allEnglish.addAll(futureEnglish);
		}
		if (gameTenseIncludeSubjunctivePresent){
			allPossibilities.addAll(subjForms);
			allEnglish.addAll(subjEnglish);
		}
		// Only one list is returned, so a caller needing both must call twice with unchanged flags
		// to keep the entries aligned.
		if (useEnglish){
			return allEnglish;			
		}else{
			return allPossibilities;
		}
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getEnglishInfinitive() {
		return englishInfinitive;
	}

	public void setEnglishInfinitive(String englishInfinitive) {
		this.englishInfinitive = englishInfinitive;
	}

	public String getEnglishSimplePast() {
		return englishSimplePast;
	}

	public void setEnglishSimplePast(String englishSimplePast) {
		this.englishSimplePast = englishSimplePast;
	}

	public String getInfinitive() {
		return infinitive;
	}

	public void setInfinitive(String infinitive) {
		this.infinitive = infinitive;
	}

	public String[] getPresent() {
		return present;
	}

	public void setPresent(String[] present) {
		this.present = present;
	}

	public String[] getImperfect() {
		return imperfect;
	}

	public void setImperfect(String[] imperfect) {
		this.imperfect = imperfect;
	}

	public String getPastRoot() {
		return pastRoot;
	}

	public void setPastRoot(String pastRoot) {
		this.pastRoot = pastRoot;
	}

	public String getPastParticiple() {
		return pastParticiple;
	}

	public void setPastParticiple(String pastParticiple) {
		this.pastParticiple = pastParticiple;
	}

	public String getPresentParticiple() {
		return presentParticiple;
	}

	public void setPresentParticiple(String presentParticiple) {
		this.presentParticiple = presentParticiple;
	}

	public String getNotes() {
		return notes;
	}

	public void setNotes(String s) {
		notes = s;
	}

	public String getPresentSingularStem() {
		return presentSingularStem;
	}

	public void setPresentSingularStem(String presentSingularStem) {
		this.presentSingularStem = presentSingularStem;
	}

	public String getPastStem() {
		return pastStem;
	}

	public void setPastStem(String pastStem) {
		this.pastStem = pastStem;
	}

	public String getPastStemPlural() {
		return pastStemPlural;
	}

	public void setPastStemPlural(String pastStemPlural) {
		this.pastStemPlural = pastStemPlural;
	}

	public int getConfidenceLevel() {
		return confidenceLevel;
	}

	public void setConfidenceLevel(int confidenceLevel) {
		this.confidenceLevel = confidenceLevel;
	}

	public int getFails() {
		return fails;
	}

	public void setFails(int fails) {
		this.fails = fails;
	}

	public Boolean getIsLearnt() {
		return isLearnt;
	}

	public void setIsLearnt(Boolean isLearnt) {
		this.isLearnt = isLearnt;
	}

	public String[] getFuture() {
		return future;
	}

	public void setFuture(String[] future) {
		this.future = future;
	}

	public String[] getConditional() {
		return conditional;
	}

	public void setConditional(String[] conditional) {
		this.conditional = conditional;
	}

	public String[] getPastHistoric() {
		return pastHistoric;
	}

	public void setPastHistoric(String[] pastHistoric) {
		this.pastHistoric = pastHistoric;
	}

	public String[] getPresentSubjunctive() {
		return presentSubjunctive;
	}

	public void setPresentSubjunctive(String[] presentSubjunctive) {
		this.presentSubjunctive = presentSubjunctive;
	}

	public String[] getImperfectSubjunctive() {
		return imperfectSubjunctive;
	}

	public void setImperfectSubjunctive(String[] imperfectSubjunctive) {
		this.imperfectSubjunctive = imperfectSubjunctive;
	}

	public String[] getImperative() {
		return imperative;
	}

	public void setImperative(String[] imperative) {
		this.imperative = imperative;
	}

	public String getEnglishPastParticiple() {
		return englishPastParticiple;
	}

	public void setEnglishPastParticiple(String englishPastParticiple) {
		this.englishPastParticiple = englishPastParticiple;
	}

	public Boolean getPerfectWithEtre() {
		return perfectWithEtre;
	}

	public void setPerfectWithEtre(Boolean perfectWithEtre) {
		this.perfectWithEtre = perfectWithEtre;
	}

	public Boolean getImpersonal() {
		return impersonal;
	}

	/**
	 * Also relabels person 2: "it" in this verb's English pronouns and "il" in the static French
	 * array shared by every verb. Passing false restores neither label, and a null argument throws
	 * when unboxed by the if.
	 */
	public void setImpersonal(Boolean impersonal) {
		this.impersonal = impersonal;
		if (impersonal) {
			pronounsEnglish[2] = "it";
			pronouns[2] = "il"; //must always be "il"
			Log.d("setImpersonal", "impersonal true! "+this.infinitive);

		} 
	}
} //end Verb class
