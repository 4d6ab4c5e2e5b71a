// Stands in for a request library's task type under this name.
package tasks

interface Task
