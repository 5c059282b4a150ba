package utils;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedList;

import javax.script.ScriptEngine;
import javax.script.ScriptEngineManager;
import javax.script.ScriptException;

/**
 * Supports regular expressions of passed operator parameter
 * Evaluates a particular string
 * Used for:
 * 1- regular expressions
 * 2- splitting resource path
 */
public class Helper {

	/*
	 * Prevent instantiation
	 */
	private Helper() {
	}
	
	/**
	 * Evaluates the given string containing arithmetic equation.
	 */
	public static int eval(String expression) throws ScriptException {
		// A fresh engine is made per call. If no JavaScript engine is available, getEngineByName
		// returns null and eval throws NullPointerException.
		ScriptEngineManager engineManager = new ScriptEngineManager();
		ScriptEngine engine = engineManager.getEngineByName("JavaScript");
		// Leading zeros are dropped, as JavaScript reads such a literal as octal.
		Number result = (Number) engine.eval(expression.replaceAll("(?<![0-9])0+(?=[0-9])", ""));
		// A result that doesn't fit an int comes back as a Double and is refused as illegal input.
		if (result.doubleValue() != result.intValue()) {
			throw new ScriptException(new StringBuilder("Result out of int range: ").append(result).toString());
		}
		return result.intValue();
	}

	/**
	 * Returns the regular expression of given operator.
	 * @param operator
	 */
	public static String getOperatorRegex(String operator) {
		// The operator sits inside a character class, so +, - and * are literal. Example: "+"
		// gives ([0-9]+[+][0-9]+)([+][0-9]+)*, matching 12+3+4 but not -1+2.
		return new StringBuilder("([0-9]+[")
				.append(operator).append("][0-9]+)([")
						.append(operator).append("][0-9]+)*")
							.toString();
	}
	
	/**
	 * Split a particular path of the resource 
	 */
	public static LinkedList<String> splitResourcePath(String path) {
		// Example: "a/b?x" yields [a, b]. Empty segments, as from a leading or double slash, are dropped.
		LinkedList<String> segments = new LinkedList<String>(Arrays.asList(path.split("\\?")[0].split("/")));
		segments.removeAll(Collections.singleton(""));
		return segments;
	}
}
