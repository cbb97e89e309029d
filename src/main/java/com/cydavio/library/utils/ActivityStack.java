/*
 * Keeps one process-wide stack of activities, created on the first getInstance call. The stack
 * itself is created on the first addActivity, so removeActivity does nothing until then.
 */
package com.cydavio.library.utils;

import java.util.Stack;

public class ActivityStack{

    private Stack<android.app.Activity> activities;

    private static ActivityStack instance;
    
    public static ActivityStack getInstance(){
        if(instance == null){
            instance = new ActivityStack();
        }
        return instance;
    }
    
    public void addActivity(android.app.Activity activity){
        if(activities == null){
            activities = new Stack<android.app.Activity>();
        }
        // Pushes onto the top. Adding the same activity twice stores it twice, and remove then
        // drops only the first match.
        activities.add(activity);
    }

    public void removeActivity(android.app.Activity activity){
        if(activities != null){
            activities.remove(activity);
        }
    }
}
