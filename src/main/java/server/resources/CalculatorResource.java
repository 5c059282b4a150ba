/*
 * Puts three calculator sub-resources, add, subtract and multiply, under one parent resource, so
 * each one answers at its own path below it.
 */
package server.resources;

import java.util.regex.Pattern;

import org.eclipse.californium.core.CoapResource;

/**
 * Extends CoapResource class
 * Add sub-resources to perform (+ , - , * )
 */
public class CalculatorResource extends CoapResource  {
	
	protected Pattern pattern;
	
	public CalculatorResource() {
		super("Calculator_Resource");
		add (new AddResource());
		add (new SubtractResource());
		add (new MultiplyResource());
	}
	
	/**
	 * These inner classes set only a resource name and an operator sign. Query matching,
	 * evaluation and replies all come from the abstract parent.
	 */
	private class AddResource extends AbstractCalculatorOperation {
		public AddResource() {
			super("add", "+");
		}
	}
	
	private class SubtractResource extends AbstractCalculatorOperation {
		public SubtractResource() {
			super("subtract", "-");
		}
	}
	
	private class MultiplyResource extends AbstractCalculatorOperation {
		public MultiplyResource() {
			super("multiply", "*");
		}
	}
}
