/*
 * Declares an empty public class in the algo package with no members or behavior.
 */
package com.cytenix.util.algo;

public class ListAlgorithms 
{
}
