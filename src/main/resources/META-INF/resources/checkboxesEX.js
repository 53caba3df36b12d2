// Keeps the hidden input named property in step with the ticked boxes of box's name, joined by split.
function checkBoxesEXChange(box, property, split) {
	var boxes = box.form.elements[box.name], values = [];
	if (boxes.length === undefined) boxes = [boxes];
	for (var i = 0; i < boxes.length; i++) {
		if (boxes[i].checked) values.push(boxes[i].value);
	}
	box.form.elements[property].value = values.join(split);
}
