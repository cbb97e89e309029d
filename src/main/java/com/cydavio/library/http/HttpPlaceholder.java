/*
 * Empty package-private class with no members or behavior.
 */
package com.cydavio.library.http;

class HttpPlaceholder {
}
