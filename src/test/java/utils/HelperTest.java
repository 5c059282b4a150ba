/*
 * Unit tests for Helper's operator regex, which accepts only positive integers joined by the
 * operator, and for path splitting.
 */
package utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;

public class HelperTest {

	@Test
	public void operatorRegexTakesOnlyPositiveIntegersJoinedByTheOperator() {
		assertTrue("12+3+4".matches(Helper.getOperatorRegex("+")));
		assertFalse("-1+2".matches(Helper.getOperatorRegex("+")));
	}

	@Test
	public void splitResourcePathDropsTheQuery() {
		// Slashes after '?' belong to the query, so only "a" and "b" remain.
		assertEquals(Arrays.asList("a", "b"), Helper.splitResourcePath("a/b?x/y"));
	}
}
