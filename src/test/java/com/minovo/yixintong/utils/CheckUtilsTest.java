/*
 * Runs CheckUtils' validators under Robolectric on fixed sample strings: mobile numbers, resident
 * ID numbers (check character, birth date, sex), passport, officer-card and pass formats, and
 * blank versus filled EditText fields.
 */
package com.minovo.yixintong.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CheckUtilsTest {

	@Test
	public void mobileNumbers() {
		assertTrue(CheckUtils.CheckMobile("13812345678"));
		// This has the same length as the valid number but starts with 12, so the expected false
		// shows that the leading digits are checked, not only the length.
		assertFalse(CheckUtils.CheckMobile("12812345678"));
		// One digit short here and one digit over on the next line: both are rejected.
		assertFalse(CheckUtils.CheckMobile("1381234567"));
		assertFalse(CheckUtils.CheckMobile("138123456789"));
	}

	@Test
	public void idNumberNeedsItsCheckDigitAndARealBirthDate() {
		assertTrue(CheckUtils.CheckPersonNum("11010519491231002X"));
		// A lower-case x must pass as the check character, just like X.
		assertTrue(CheckUtils.CheckPersonNum("11010519491231002x"));
		assertTrue(CheckUtils.CheckPersonNum("110101199003070038"));
		// This differs from the valid number above only in its last character, so only the check
		// character can make it fail.
		assertFalse(CheckUtils.CheckPersonNum("110101199003070039"));
		// Its birth-date digits 19900230 name February 30, a day that does not exist.
		assertFalse(CheckUtils.CheckPersonNum("110101199002300014"));
		// Only 17 characters, one short of a full number.
		assertFalse(CheckUtils.CheckPersonNum("11010119900307003"));
	}

	@Test
	public void idNumberSex() {
		// The seventeenth character is 3 here (odd) and 2 in the next number (even); the expected
		// results are 1 and 0.
		assertEquals(1, CheckUtils.checkSex("110101199003070038"));
		assertEquals(0, CheckUtils.checkSex("11010519491231002X"));
	}

	@Test
	public void passportOfficerAndPassFormats() {
		assertTrue(CheckUtils.checkPassport("E12345678"));
		assertFalse(CheckUtils.checkPassport("123456789"));
		assertTrue(CheckUtils.checkGasCardin("南字第1234567号"));
		assertFalse(CheckUtils.checkGasCardin("南字第12号"));
		assertTrue(CheckUtils.checkMacaoTai("H12345678"));
		assertTrue(CheckUtils.checkMacaoTai("1234567890(B)"));
		assertFalse(CheckUtils.checkMacaoTai("X12345678"));
	}

	@Test
	public void blankFieldsAreEmpty() {
		// An EditText needs a Context, which Robolectric's application supplies.
		EditText et = new EditText(RuntimeEnvironment.getApplication());
		et.setText("  ");
		// Spaces alone count as blank: isEmpty and checkAccount then give a non-null result, and
		// null once a number is filled in.
		assertTrue(CheckUtils.checkNull(et));
		assertNotNull(CheckUtils.isEmpty(et));
		assertNotNull(CheckUtils.checkAccount(et));

		et.setText("13812345678");
		assertFalse(CheckUtils.checkNull(et));
		assertNull(CheckUtils.isEmpty(et));
		assertNull(CheckUtils.checkAccount(et));
	}
}
