package com.mibetec.welian;

import com.mibetec.entity.InvestFieldEntity;

import java.util.ArrayList;

/**
 * Values the older screens hand on through statics.
 */
public class Constant {

	/** The project fields last saved in the field picker (ChooseProjectFieldActivity). */
	public static ArrayList<InvestFieldEntity> fieldsChoosed;
}
