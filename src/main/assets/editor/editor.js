// The editing page of RichEditor. Each command works on the contenteditable #editor with the
// browser's editing commands; the Java side calls RE.* through evaluateJavascript.
var RE = {};
RE.editor = document.getElementById('editor');

RE.setHtml = function(html) {
    RE.editor.innerHTML = html;
};

RE.getHtml = function() {
    return RE.editor.innerHTML;
};

RE.setBaseFontSize = function(size) {
    RE.editor.style.fontSize = size;
};

RE.setBaseTextColor = function(color) {
    RE.editor.style.color = color;
};

RE.setLineHeight = function(height) {
    RE.editor.style.lineHeight = height;
};

// Answers through the LineHeightValue interface with the computed value, e.g. "24px".
RE.getLineHeight = function() {
    LineHeightValue.onLineHeightValue(window.getComputedStyle(RE.editor).lineHeight);
};

RE.setPadding = function(left, top, right, bottom) {
    RE.editor.style.paddingLeft = left;
    RE.editor.style.paddingTop = top;
    RE.editor.style.paddingRight = right;
    RE.editor.style.paddingBottom = bottom;
};

RE.setInputEnabled = function(enabled) {
    RE.editor.contentEditable = enabled ? 'true' : 'false';
};

// Focuses the editor; without a caret inside it, the caret goes to the end.
RE.focus = function() {
    RE.editor.focus();
    var selection = window.getSelection();
    if (selection.rangeCount === 0 || !RE.editor.contains(selection.anchorNode)) {
        var range = document.createRange();
        range.selectNodeContents(RE.editor);
        range.collapse(false);
        selection.removeAllRanges();
        selection.addRange(range);
    }
};

RE.exec = function(command, value) {
    document.execCommand(command, false, value === undefined ? null : value);
    RE.reportDecorations();
};

RE.insertHTML = function(html) {
    RE.exec('insertHTML', html);
};

RE.insertImage = function(url, alt) {
    var img = document.createElement('img');
    img.src = url;
    img.alt = alt;
    RE.insertHTML(img.outerHTML + '<br>');
};

RE.insertTodo = function() {
    RE.insertHTML('<input type="checkbox">&nbsp;');
};

RE.insertBreakLine = function() {
    RE.insertHTML('<hr><br>');
};

// A ticked box keeps its state in the saved HTML through the checked attribute.
RE.editor.addEventListener('change', function(e) {
    if (e.target.type === 'checkbox') {
        if (e.target.checked) e.target.setAttribute('checked', 'checked');
        else e.target.removeAttribute('checked');
    }
});

// Reports the formats active at the caret as an upper-case comma list,
// e.g. "BOLD,ITALIC,JUSTIFYLEFT,ORDEREDLIST".
RE.reportDecorations = function() {
    var commands = ['bold', 'italic', 'underline', 'insertOrderedList', 'insertUnorderedList',
        'justifyLeft', 'justifyCenter', 'justifyRight', 'justifyFull'];
    var items = [];
    for (var i = 0; i < commands.length; i++) {
        if (document.queryCommandState(commands[i])) {
            items.push(commands[i].replace('insert', '').toUpperCase());
        }
    }
    RichEditorBridge.onDecorationChange(items.join(','));
};

document.addEventListener('selectionchange', RE.reportDecorations);
