package com.bravarex.ipc.employeeapp.Utils.StudentAttendance;

import com.bravarex.ipc.employeeapp.Utils.StudentAttendance.Models.AttendanceCourseDate;

/**
 * A lecture date of a course (CourseAttendanceOnDateMessage.course_dates): the same day number,
 * date and time slots as AttendanceCourseDate.
 */
public class CourseDate extends AttendanceCourseDate {
}
