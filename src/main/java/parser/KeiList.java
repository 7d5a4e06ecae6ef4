/*
 * List of skill lines; getCharmKeiNameArray returns the OmaSkill.OMA_ORDER names that also appear
 * in MHMaster.KEI_NAME, without reading this list.
 */
package parser;

import java.util.ArrayList;
import java.util.List;

import odds.OmaSkill;

public class KeiList extends ArrayList<Kei> {
	private static final long serialVersionUID = 1L;

	/** お守りに付く系統名（OmaSkill.OMA_ORDER 順） */
	public String[] getCharmKeiNameArray() {
		List<String> result = new ArrayList<String>();
		for (String name : OmaSkill.OMA_ORDER) {
			if (MHMaster.KEI_NAME.contains(name)) {
				result.add(name);
			}
		}
		return result.toArray(new String[0]);
	}
}
