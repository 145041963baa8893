package jsl.tools;

import net.didion.jwnl.JWNL;
import net.didion.jwnl.JWNLException;
import net.didion.jwnl.data.IndexWord;
import net.didion.jwnl.data.IndexWordSet;
import net.didion.jwnl.data.POS;
import net.didion.jwnl.dictionary.Dictionary;

/**
 * Helpers around the JWNL static dictionary.
 */
public class JWNLTools {
	
	/**
	 * Class constructor
	 */
	private JWNLTools() {}

	/**
	 * Null in gives null out; otherwise the set holds only this index word, under its lemma.
	 */
	public static IndexWordSet indexWordToIndexWordSet(IndexWord indexWord) {
		if(indexWord == null) {
			return null;
		}
		IndexWordSet indexWordSet = new IndexWordSet(indexWord.getLemma());
		indexWordSet.add(indexWord);
		return indexWordSet;
	}
	
	/**
	 * Look up the index word of the lemma, falling back to its base form.
	 * Returns null if JWNL is not initialized.
	 */
	public static IndexWord getJWNLIndexWord(POS pos, String lemma) throws JWNLException {
		if(!JWNL.isInitialized()) {
			return null;
		}
		// The exact form is tried first; the base form from the morphological processor is used
		// only when it is absent.
		IndexWord jwnlIndexWord = Dictionary.getInstance().getIndexWord(pos, lemma);
		if(jwnlIndexWord != null) {
			return jwnlIndexWord;
		}
		return Dictionary.getInstance().getMorphologicalProcessor().lookupBaseForm(pos, lemma);
	}

}
