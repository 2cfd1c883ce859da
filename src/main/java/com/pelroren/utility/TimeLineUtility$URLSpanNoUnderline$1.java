package com.pelroren.utility;

class TimeLineUtility$URLSpanNoUnderline$1 implements Runnable
{
  TimeLineUtility$URLSpanNoUnderline$1(TimeLineUtility.URLSpanNoUnderline paramURLSpanNoUnderline)
  {
  }

  @Override
  public void run()
  {
    TimeLineUtility.linkClickInProgress = false;
  }
}
