package com.ui.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;

import com.app.JobTest;
import com.jlt.benbsc.R;

import org.junit.Test;

/** Job J18: the keyword search screen keeps its query's keyword in step with the edit box. */
public class SearchJobTest extends JobTest {

	@Test
	public void j18_keywordFollowsTheEditBox() {
		Search search = open(Search.class, new Intent());
		EditText edit = (EditText) search.findViewById(R.id.editText1);
		edit.setText("牛肉");
		assertEquals("牛肉", search.searchParams.getKeyword());
		// append must also update the keyword, not only setText.
		edit.append("干");
		assertEquals("牛肉干", search.searchParams.getKeyword());
	}
}
